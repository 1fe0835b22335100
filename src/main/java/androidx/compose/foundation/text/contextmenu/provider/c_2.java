package androidx.compose.foundation.text.contextmenu.provider;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Callbacks on MainActivity's "home shown" state: 1 back and 2 resume playback hide the home screen. */
public final class c_2 implements Function0 {
    public final MutableState state;
    public final int n;

    public c_2(MutableState state, int n) {
        this.state = state;
        this.n = n;
    }

    @Override
    public final Object invoke() {
        switch (n) {
            case 1:
            case 2:
                state.setValue(false);
                break;
            case 3: // the player's list button and back key: the home screen, with the player as its preview
                state.setValue(true);
                break;
            case 4: // a tap on the preview: the player alone
                state.setValue(false);
                break;
            default: // 5, the controls bar's "more" button: opens the player's adjustment panel
                state.setValue(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
