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
            case 3:
                state.setValue(true);
                break;
            case 4:
                state.setValue(false);
                break;
            default:
                state.setValue(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
