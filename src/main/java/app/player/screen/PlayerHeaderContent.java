/*
 * Stateless composable body that draws the TV icon each time it runs, ignoring the change flags.
 */
package app.player.screen;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.TvKt;
import androidx.compose.runtime.Composer;

/** ComposableSingletons$PlayerScreenKt lambda-2 — TV icon, shown while no channel is selected */
public final class PlayerHeaderContent implements kotlin.jvm.functions.Function2 {
    public static final PlayerHeaderContent INSTANCE = new PlayerHeaderContent();

    @Override
    public Object invoke(Object composer, Object c) {
        // With mask 12, PlayerIcon falls back to its default tint and 32 dp size in place of 0 and
        // 0f.
        PlayerScreenComponents.PlayerIcon(TvKt.getTv(Icons.Filled.INSTANCE), "等待频道", 0, 0f, (Composer) composer, 48, 12);
        return kotlin.Unit.INSTANCE;
    }
}
