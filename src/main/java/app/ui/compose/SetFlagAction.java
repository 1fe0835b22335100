package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets a Boolean state: MainActivity's "home shown" (false on back, resume playback and a tap on the preview; true from
 * the player's list button and back key) or the player's adjustment panel (true from the controls bar's "more" button).
 */
public final class SetFlagAction implements Function0 {
    public final MutableState state;
    public final boolean value;

    public SetFlagAction(MutableState state, boolean value) {
        this.state = state;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        state.setValue(value);
        return Unit.INSTANCE;
    }
}
