/*
 * Singleton composable content that draws the filled horizontal-swap icon with a fixed content
 * description through PlayerScreenComponents.Icon. It skips when nothing changed and the composer
 * is skipping; otherwise it draws within a trace section that opens and closes only while tracing
 * is active.
 */
package app.player.screen;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SwapHorizKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/** ComposableSingletons$PlayerScreenKt lambda-7 — SwapHoriz icon content */
public final class SwapHorizIconContent implements Function2 {
    /** Singleton lambda-7 holder */
    public static final SwapHorizIconContent INSTANCE = new SwapHorizIconContent();

    @Override
    public Object invoke(Object composer, Object c) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) c).intValue();
        // The mask keeps the two lowest bits; only a result of 2, meaning unchanged and not
        // forced, permits the skip.
        if ((intValue & 3) == 2) {
            if (composer2.getSkipping()) {
                composer2.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // The key matches this lambda's registration in ComposableSingletons.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1164722511,
                intValue, -1, "com.lorleren.player.ui.player.ComposableSingletons$PlayerScreenKt.lambda-7.<anonymous> (PlayerScreen.kt:719)");
        }
        PlayerScreenComponents.Icon(
            SwapHorizKt.getSwapHoriz(Icons.Filled.INSTANCE),
            "\u5207\u6362\u64ad\u653e\u6e90", null, 0L, composer2, 48, 12);
        // Closes the trace section opened under the same condition above.
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        return Unit.INSTANCE;
    }
}
