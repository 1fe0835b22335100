package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Callbacks on a Boolean state: MainActivity's "home shown" (1 to 4) or the player's adjustment panel (5). */
public final class SetFlagAction implements Function0 {
    public final MutableState state;
    public final int n;

    public SetFlagAction(MutableState state, int n) {
        this.state = state;
        this.n = n;
    }

    @Override
    public final Object invoke() {
        // 1 back, 2 resume playback and 4 a tap on the preview show the player alone; 3 the player's list button and
        // back key show the home screen; 5, the controls bar's "more" button, opens the player's adjustment panel.
        state.setValue(n == 3 || n == 5);
        return Unit.INSTANCE;
    }
}
