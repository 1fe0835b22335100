/*
 * Restart lambda that reruns HomeScreenKt.FullScreenButton with the stored selected and enabled
 * flags and click callback when Compose restarts the scope. invoke reads the composer from its
 * first argument and discards the int.
 */
package app.ui.channels;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** Restart lambda that recomposes FullScreenButton with updated flags. */
public final class FlagComposableWrapper implements Function2 {
    public final boolean isSelected;
    public final boolean isEnabled;
    public final Function0 onClick;
    public final int changedFlags;

    public FlagComposableWrapper(boolean isSelected, boolean isEnabled, Function0 onClick, int flags) {
        this.isSelected = isSelected; this.isEnabled = isEnabled; this.onClick = onClick; this.changedFlags = flags;
    }

    @Override
    public Object invoke(Object c, Object i) {
        Composer composer = (Composer) c;
        ((Integer) i).intValue();
        // Setting bit 1 forces the rerun, so FullScreenButton runs even when the flags and
        // callback are unchanged.
        HomeScreenKt.FullScreenButton(isSelected, isEnabled, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
