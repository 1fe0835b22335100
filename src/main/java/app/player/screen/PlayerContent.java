/*
 * Stateless composable body that draws the hourglass icon; it ignores the change flags and never
 * skips.
 */
package app.player.screen;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.HourglassEmptyKt;
import androidx.compose.runtime.Composer;

/** ComposableSingletons$PlayerScreenKt lambda-1 — connecting icon, shown while the stream connects */
public final class PlayerContent implements kotlin.jvm.functions.Function2 {
    public static final PlayerContent INSTANCE = new PlayerContent();

    @Override
    public Object invoke(Object composer, Object c) {
        // Mask 12 (bits 2 and 3) makes PlayerIcon use its default tint and size, not the 0 and 0f
        // passed here.
        PlayerScreenComponents.PlayerIcon(HourglassEmptyKt.getHourglassEmpty(Icons.Filled.INSTANCE), "正在连接", 0, 0f, (Composer) composer, 48, 12);
        return kotlin.Unit.INSTANCE;
    }
}
