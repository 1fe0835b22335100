/*
 * Singleton composable content that draws the filled skip-previous icon with a fixed content
 * description through PlayerScreenComponents.Icon. When the two low changed bits equal 2 and the
 * composer is skipping, it jumps to the group end; otherwise it draws inside a guarded trace
 * section.
 */
package app.player.screen;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SkipPreviousKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/** ComposableSingletons$PlayerScreenKt lambda-6 — SkipPrevious icon content */
public final class SkipPreviousIconContent implements Function2 {
    /** Singleton lambda-6 holder */
    public static final SkipPreviousIconContent INSTANCE = new SkipPreviousIconContent();

    @Override
    public Object invoke(Object composer, Object c) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) c).intValue();
        // Flags 3 give 3 and always draw; flags 2 give 2 and skip only if the composer reports
        // skipping.
        if ((intValue & 3) == 2) {
            if (composer2.getSkipping()) {
                composer2.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // Tracing is opened only when active, and the same check guards the matching end call.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1530393548,
                intValue, -1, "com.lorleren.player.ui.player.ComposableSingletons$PlayerScreenKt.lambda-6.<anonymous> (PlayerScreen.kt:711)");
        }
        PlayerScreenComponents.Icon(
            SkipPreviousKt.getSkipPrevious(Icons.Filled.INSTANCE),
            "\u4e0a\u4e00\u4e2a\u9891\u9053", null, 0L, composer2, 48, 12);
        // Ends the section for this lambda's key, keeping start and end paired.
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        return Unit.INSTANCE;
    }
}
