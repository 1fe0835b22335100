/*
 * Singleton composable content that draws the filled more-vertical icon with a fixed content
 * description through PlayerScreenComponents.Icon. It skips when the changed bits show no change
 * and the composer is skipping; otherwise it wraps the draw in a trace section while tracing is
 * active.
 */
package app.player.screen;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MoreVertKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/** ComposableSingletons$PlayerScreenKt lambda-5 — More vertical icon content */
public final class MoreVertIconContent implements Function2 {
    /** Singleton lambda-5 holder */
    public static final MoreVertIconContent INSTANCE = new MoreVertIconContent();

    @Override
    public Object invoke(Object composer, Object c) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) c).intValue();
        // Masking with 3 keeps the two low bits; a result of 2 means unchanged and not forced, for
        // example flags 6 give 2, while 1 or 3 fall through and draw.
        if ((intValue & 3) == 2) {
            if (composer2.getSkipping()) {
                composer2.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // Trace start and end are both guarded by isTraceInProgress so they always come in pairs.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1692694471,
                intValue, -1, "com.lorleren.player.ui.player.ComposableSingletons$PlayerScreenKt.lambda-5.<anonymous> (PlayerScreen.kt:669)");
        }
        PlayerScreenComponents.Icon(
            MoreVertKt.getMoreVert(Icons.Filled.INSTANCE),
            "\u64ad\u653e\u8c03\u8282", null, 0L, composer2, 48, 12);
        // Ends the trace section begun above for this lambda's key.
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        return Unit.INSTANCE;
    }
}
