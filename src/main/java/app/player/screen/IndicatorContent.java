/*
 * Composable content that shows one of two indicators, chosen by a shared loading flag. While the
 * flag is true, it draws LevelIndicator from the progress value and the details flag; otherwise,
 * it draws ControlIndicator from the error code. Each branch sits in its own replace group, so
 * switching between them replaces the emitted content rather than mixing their slots.
 */
package app.player.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public final class IndicatorContent implements kotlin.jvm.functions.Function2 {
    public final MutableState loadingState;
    public final MutableIntState errorCode;
    public final MutableState showDetails;
    public final MutableIntState progress;

    /**
     * The first MutableIntState becomes progress and the second errorCode, not the field order.
     */
    public IndicatorContent(MutableState mutableState, MutableIntState mutableIntState, MutableState mutableState2, MutableIntState mutableIntState2) {
        this.loadingState = mutableState;
        this.progress = mutableIntState;
        this.showDetails = mutableState2;
        this.errorCode = mutableIntState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Number) obj2).intValue();
        // Skips the whole body when the flags report no change and the composer permits skipping.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1620236359, flags, -1, "com.lorleren.player.ui.player.PlayerScreen.<anonymous>.<anonymous>.<anonymous> (PlayerScreen.kt:624)");
            }
            if (((Boolean) this.loadingState.getValue()).booleanValue()) {
                composer.startReplaceGroup(1858797554);
                // The third argument is fixed at 0.0f here.
                PlayerScreenComponents.LevelIndicator(this.progress.getIntValue(), ((Boolean) this.showDetails.getValue()).booleanValue(), 0.0f, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1858912781);
                PlayerScreenComponents.ControlIndicator(this.errorCode.getIntValue(), composer, 0);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
