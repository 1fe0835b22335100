package app.ui.channels;

import com.lorleren.player.data.model.Channel;

import kotlin.jvm.functions.Function2;

/** The key of a channel row, from its index and channel. */
public final class ChannelRowKey implements Function2 {
    @Override
    public final Object invoke(Object index, Object channel) {
        return index + ":" + ((Channel) channel).getName();
    }
}
