/*
 * Click action that writes its item index into a shared int state and then passes its channel to a
 * selection callback.
 */
package app.ui.channels;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import androidx.compose.runtime.MutableIntState;

import com.lorleren.player.data.model.Channel;

/** Click action that stores the item index and passes the channel to the callback. */
public final class ChannelSelectAction implements Function0 {
    public final int index;
    public final Function1 onSelect;
    public final Channel channel;
    public final MutableIntState selectedIndex;

    public ChannelSelectAction(int index, Function1 onSelect, Channel channel, MutableIntState selectedIdx) {
        this.index = index; this.onSelect = onSelect; this.channel = channel; this.selectedIndex = selectedIdx;
    }

    @Override
    public Object invoke() {
        // The index is stored before the callback runs, so anything the callback reads from
        // selectedIndex already sees the new position.
        this.selectedIndex.setIntValue(this.index);
        this.onSelect.invoke(this.channel);
        return Unit.INSTANCE;
    }
}
