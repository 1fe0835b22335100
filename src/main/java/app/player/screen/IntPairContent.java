/*
 * Restart lambda that reruns PlayerScreenComponents.ControlIndicator with one stored int when
 * Compose restarts its scope.
 */
package app.player.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/** Restart lambda that recomposes IntPairDisplay. */
public final class IntPairContent implements Function2 {
    public final int position;
    public final int changedFlags;

    public IntPairContent(int position, int flags) { this.position = position; this.changedFlags = flags; }

    @Override
    public Object invoke(Object c, Object i) {
        Composer composer = (Composer) c;
        ((Integer) i).intValue();
        // The stored flags get the forced bit before updateChangedFlags, so the rerun cannot be
        // skipped.
        PlayerScreenComponents.ControlIndicator(this.position, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
