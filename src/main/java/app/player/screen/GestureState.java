package app.player.screen;

import app.player.transform.PlayerTransform;

/** Mutable state of an ongoing gesture. */
public final class GestureState {
    /**
     * All fields start at Java defaults: scale is 0, not 1, and transform is null.
     */
    public float offsetX;
    public float offsetY;
    public float scale;
    public PlayerTransform transform;
    public int pointerCount;
}
