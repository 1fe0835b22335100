/*
 * Restart lambda that captures a channel, its list position, its favorite and selected flags and
 * five click callbacks, then replays them into PlayerScreenComponents.ChannelControls when Compose
 * restarts the scope. The variant key picks one of two call sites, and both receive the same
 * argument list. invoke reads the composer from its first argument, ignores the int, computes the
 * forced changed flags once and passes them to whichever branch runs.
 */
package app.player.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.lorleren.player.data.model.Channel;

/** Restart lambda that recomposes ChannelItem. */
public final class ChannelItemContent implements Function2 {
    public final int variant; // switch key; both branches recompose ChannelItem
    public final Channel channel;
    public final int index;
    public final boolean isFavorite;
    public final boolean isSelected;
    public final Function0 onPlay;
    public final Function0 onFavorite;
    public final Function0 onMenu;
    public final Function0 onEdit;
    public final Function0 onRemove;
    public final int changedFlags;

    /**
     * The variant comes last in the argument list even though its field is declared first, so
     * callers must pass it after flags.
     */
    public ChannelItemContent(Channel channel, int index, boolean isFavorite,
                              boolean isSelected, Function0 onPlay, Function0 onFavorite,
                              Function0 onMenu, Function0 onEdit, Function0 onRemove,
                              int flags, int variant) {
        this.channel = channel; this.index = index; this.isFavorite = isFavorite;
        this.isSelected = isSelected; this.onPlay = onPlay; this.onFavorite = onFavorite;
        this.onMenu = onMenu; this.onEdit = onEdit; this.onRemove = onRemove;
        this.changedFlags = flags; this.variant = variant;
    }

    @Override
    public Object invoke(Object c, Object i) {
        Composer composer = (Composer) c;
        ((Integer) i).intValue();
        // Setting bit 1 marks the rerun as forced; computing the value once keeps both branches on
        // identical flags.
        int pushed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        if (this.variant == 0) {
            PlayerScreenComponents.ChannelControls(this.channel, this.index,
                this.isFavorite, this.isSelected, this.onPlay, this.onFavorite,
                this.onMenu, this.onEdit, this.onRemove, composer, pushed);
        } else {
            PlayerScreenComponents.ChannelControls(this.channel, this.index,
                this.isFavorite, this.isSelected, this.onPlay, this.onFavorite,
                this.onMenu, this.onEdit, this.onRemove, composer, pushed);
        }
        return Unit.INSTANCE;
    }
}
