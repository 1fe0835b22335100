package app.ui.channels;

import app.core.FocusPropertiesAction;
import app.core.NoArgFunction;
import app.core.UnitValue;

import androidx.compose.runtime.MutableIntState;

import com.lorleren.player.data.model.Channel;

/** Click action that stores the item index and passes the channel to the callback. */
public final class ChannelSelectAction implements NoArgFunction {
    public final int index;
    public final FocusPropertiesAction onSelect;
    public final Channel channel;
    public final MutableIntState selectedIndex;

    public ChannelSelectAction(int index, FocusPropertiesAction onSelect, Channel channel, MutableIntState selectedIdx) {
        this.index = index; this.onSelect = onSelect; this.channel = channel; this.selectedIndex = selectedIdx;
    }

    /**
     * The index is stored before the callback runs, so code reacting to the channel already sees
     * the new selection.
     */
    @Override
    public Object invoke() {
        this.selectedIndex.setIntValue(this.index);
        this.onSelect.invoke(this.channel);
        return UnitValue.INSTANCE;
    }
}
