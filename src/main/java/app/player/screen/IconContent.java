/*
 * Restart lambda that reruns PlayerScreenComponents.PlayerIcon with the stored vector,
 * description, tint and size when Compose invalidates the scope. It keeps two int flag sets:
 * changedFlags is forced and updated for the rerun, while flags passes through unchanged as the
 * final argument.
 */
package app.player.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/** Restart lambda that recomposes PlayerIcon. */
public final class IconContent implements Function2 {
    public final ImageVector icon;
    public final String contentDescription;
    public final int tint;
    public final float size;
    public final int changedFlags;
    /**
     * Forwarded as is; unlike changedFlags it is not OR-ed with 1 or updated.
     */
    public final int flags;

    public IconContent(ImageVector icon, String desc, int tint, float size, int flags, int intFlags) {
        this.icon = icon; this.contentDescription = desc; this.tint = tint; this.size = size;
        this.changedFlags = flags; this.flags = intFlags;
    }

    @Override
    public Object invoke(Object c, Object i) {
        Composer composer = (Composer) c;
        ((Integer) i).intValue();
        // OR-ing 1 sets the forced bit, so PlayerIcon runs its body instead of skipping.
        PlayerScreenComponents.PlayerIcon(this.icon, this.contentDescription, this.tint, this.size,
            composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.flags);
        return Unit.INSTANCE;
    }
}
