/*
 * Dispose callback that detaches the playback listener and analytics listener from an ExoPlayer,
 * logs the player's identity hash, and then releases the player.
 */
package app.player.screen;

import android.util.Log;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.exoplayer.ExoPlayer;

/** Dispose callback that detaches the listeners and releases the player. */
public final class PlayerReleaseEffect implements DisposableEffectResult {
    public final ExoPlayer player;
    public final PlaybackListener playerListener;
    public final PlayerAnalyticsListener analyticsListener;

    public PlayerReleaseEffect(ExoPlayer player, PlaybackListener listener, PlayerAnalyticsListener analytics) {
        this.player = player; this.playerListener = listener; this.analyticsListener = analytics;
    }

    @Override
    public void dispose() {
        // Listeners are removed while the player is still live; once release runs, the player must
        // not be used again.
        this.player.removeListener(this.playerListener);
        this.player.removeAnalyticsListener(this.analyticsListener);
        String msg = "player released id=" + System.identityHashCode(this.player);
        Log.i("ExamplePlayback", msg);
        // Release comes last so the log line above can still identify the player instance being
        // torn down.
        this.player.release();
    }
}
