/*
 * Restart lambda that reruns PlayerScreenComponents.LevelIndicator with the stored value, enabled
 * flag, alpha and changed flags when Compose invalidates its scope; invoke reads the composer from
 * its first argument and discards the int.
 */
package app.player.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/** Restart lambda that recomposes AlphaOverlay. */
public final class BoolFloatContent implements Function2 {
    public final int value;
    public final boolean enabled;
    public final float alpha;
    public final int changedFlags;

    public BoolFloatContent(int value, boolean enabled, float alpha, int flags) {
        this.value = value; this.enabled = enabled; this.alpha = alpha; this.changedFlags = flags;
    }

    @Override
    public Object invoke(Object c, Object i) {
        Composer composer = (Composer) c;
        ((Integer) i).intValue();
        // OR-ing 1 sets the lowest changed bit, which the Compose runtime treats as a forced run,
        // so the call is not skipped even when the arguments are equal.
        PlayerScreenComponents.LevelIndicator(this.value, this.enabled, this.alpha, composer,
            RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
