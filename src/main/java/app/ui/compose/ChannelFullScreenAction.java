package app.ui.compose;

import androidx.compose.runtime.MutableState;

import com.lorleren.player.data.model.Channel;
import com.lorleren.player.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A channel picked on the home screen is selected and the player goes full screen. */
public final class ChannelFullScreenAction implements Function1 {
    public final MainActivity activity;
    public final MutableState state;

    public ChannelFullScreenAction(MainActivity activity, MutableState state) {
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
