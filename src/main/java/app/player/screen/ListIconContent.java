/*
 * Singleton composable content that draws the auto-mirrored list icon with a fixed content
 * description through PlayerScreenComponents.Icon. It follows the Compose lambda pattern: skip
 * when nothing changed and the composer allows skipping, otherwise open a trace section when
 * tracing is active, draw, and close the section.
 */
package app.player.screen;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ListKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/** ComposableSingletons$PlayerScreenKt lambda-4 — list icon content */
public final class ListIconContent implements Function2 {
    /** Singleton lambda-4 holder */
    public static final ListIconContent INSTANCE = new ListIconContent();

    @Override
    public Object invoke(Object composer, Object c) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) c).intValue();
        // The low two bits equal 2 only when no input changed and no forced run was requested;
        // flags 2 then skip if the composer is skipping, while 1 or 3 always draw.
        if ((intValue & 3) == 2) {
            if (composer2.getSkipping()) {
                composer2.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // The key passed here matches the one this lambda is registered with in
        // ComposableSingletons.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-739630704,
                intValue, -1, "com.lorleren.player.ui.player.ComposableSingletons$PlayerScreenKt.lambda-4.<anonymous> (PlayerScreen.kt:663)");
        }
        PlayerScreenComponents.Icon(
            ListKt.getList(Icons.AutoMirrored.Filled.INSTANCE),
            "\u6253\u5f00\u9891\u9053\u5217\u8868", null, 0L, composer2, 48, 12);
        // Closes the trace section opened above; the check must mirror the start so the two calls
        // stay paired.
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        return Unit.INSTANCE;
    }
}
