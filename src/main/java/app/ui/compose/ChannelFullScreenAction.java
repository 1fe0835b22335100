package androidx.compose.animation.core;

import androidx.compose.runtime.MutableState;

import com.lorleren.player.data.model.Channel;
import com.lorleren.player.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Case 21: a channel picked on the home screen is selected and the player goes full screen. */
public final class i_2 implements Function1 {
    public final int n;
    public final MainActivity activity;
    public final MutableState state;

    public i_2(int n, MainActivity activity, MutableState state) {
        this.n = n;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object channel) {
        MainActivity.getViewModel(activity).selectChannel((Channel) channel);
        state.setValue(false);
        return Unit.INSTANCE;
    }
}
