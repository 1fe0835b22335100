/*
 * Click callback that calls switchChannel with the view model and state holder, choosing the
 * boolean argument from its mode.
 */
package app.player.screen;

import androidx.compose.runtime.MutableState;

import com.lorleren.player.ui.MainViewModel;

public final class PlayerToggleAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final MainViewModel viewModel;
    public final MutableState state;

    /**
     * The mode is fixed at construction, so each instance always makes the same call; the controls
     * bar builds one with 0 and one with 1.
     */
    public PlayerToggleAction(MainViewModel mainViewModel, MutableState mutableState, int mode) {
        this.mode = mode;
        this.viewModel = mainViewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Mode 0 switches with false, any other mode with true.
        switch (this.mode) {
            case 0:
                PlayerScreenComponents.switchChannel(this.viewModel, this.state, false);
                return kotlin.Unit.INSTANCE;
            default:
                PlayerScreenComponents.switchChannel(this.viewModel, this.state, true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
