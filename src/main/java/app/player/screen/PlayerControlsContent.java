/*
 * Restart lambda that reruns PlayerScreenComponents.PlayerScreen with the stored view model,
 * previous and next callbacks and visibility flag when Compose restarts the scope. invoke reads
 * the composer from its first argument and discards the int.
 */
package app.player.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.lorleren.player.ui.MainViewModel;

/** Restart lambda that recomposes PlayerControls. */
public final class PlayerControlsContent implements Function2 {
    public final MainViewModel viewModel;
    public final Function0 onPrevious;
    public final boolean isVisible;
    public final Function0 onNext;
    public final int changedFlags;

    public PlayerControlsContent(MainViewModel vm, Function0 onPrevious,
                                 boolean visible, Function0 onNext, int flags) {
        this.viewModel = vm; this.onPrevious = onPrevious; this.isVisible = visible;
        this.onNext = onNext; this.changedFlags = flags;
    }

    @Override
    public Object invoke(Object c, Object i) {
        Composer composer = (Composer) c;
        ((Integer) i).intValue();
        // Argument order matters: the visibility flag sits between the two callbacks, and the
        // forced changed flags come after the composer.
        PlayerScreenComponents.PlayerScreen(this.viewModel, this.onPrevious,
            this.isVisible, this.onNext, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
