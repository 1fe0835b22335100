/*
 * Singleton composable content that draws the filled skip-next icon with a fixed content
 * description through PlayerScreenComponents.Icon. It skips when the changed bits show no change
 * and the composer is skipping; otherwise it draws inside a trace section while tracing is active.
 */
package app.player.screen;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SkipNextKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/** ComposableSingletons$PlayerScreenKt lambda-8 — SkipNext icon content */
public final class SkipNextIconContent implements Function2 {
    /** Singleton lambda-8 holder */
    public static final SkipNextIconContent INSTANCE = new SkipNextIconContent();

    @Override
    public Object invoke(Object composer, Object c) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) c).intValue();
        // Only a low-bit value of 2 allows skipping, for example flags 2 or 6; flags 1 force a
        // draw even if the composer could skip.
        if ((intValue & 3) == 2) {
            if (composer2.getSkipping()) {
                composer2.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // This key is the same one registered for this lambda in ComposableSingletons.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-698738133,
                intValue, -1, "com.lorleren.player.ui.player.ComposableSingletons$PlayerScreenKt.lambda-8.<anonymous> (PlayerScreen.kt:727)");
        }
        PlayerScreenComponents.Icon(
            SkipNextKt.getSkipNext(Icons.Filled.INSTANCE),
            "\u4e0b\u4e00\u4e2a\u9891\u9053", null, 0L, composer2, 48, 12);
        // Mirrors the guarded start so each trace section that opens also closes.
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        return Unit.INSTANCE;
    }
}
