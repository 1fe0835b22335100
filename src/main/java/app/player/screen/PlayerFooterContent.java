/*
 * Stateless composable body that draws the error-outline icon with its content description; the
 * change flags are ignored.
 */
package app.player.screen;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ErrorOutlineKt;
import androidx.compose.runtime.Composer;

/** ComposableSingletons$PlayerScreenKt lambda-3 — error icon, shown above the error text */
public final class PlayerFooterContent implements kotlin.jvm.functions.Function2 {
    public static final PlayerFooterContent INSTANCE = new PlayerFooterContent();

    @Override
    public Object invoke(Object composer, Object c) {
        // Bits 2 and 3 of mask 12 leave tint and size at PlayerIcon's defaults, in place of the 0
        // and 0f given.
        PlayerScreenComponents.PlayerIcon(ErrorOutlineKt.getErrorOutline(Icons.Filled.INSTANCE), "播放失败", 0, 0f, (Composer) composer, 48, 12);
        return kotlin.Unit.INSTANCE;
    }
}
