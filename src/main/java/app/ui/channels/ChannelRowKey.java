package androidx.compose.ui.text;

import com.lorleren.player.data.model.Channel;

import kotlin.jvm.functions.Function2;

/** Case 26: the key of a channel row, from its index and channel. */
public final class f implements Function2 {
    public final int n;

    public f(int n) {
        this.n = n;
    }

    @Override
    public final Object invoke(Object index, Object channel) {
        return index + ":" + ((Channel) channel).getName();
    }
}
