/*
 * Draws PlayerScreen for MainActivity's view model, bound to a single shared boolean state. It
 * passes the current flag value together with two remembered callbacks built as SetFlagAction with
 * true and with false. Both callbacks are created on first composition and rebuilt only when the
 * state object itself changes. Because the flag is read during composition, changing it recomposes
 * this content.
 */
package app.ui.compose;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.lorleren.player.ui.MainActivity;
import com.lorleren.player.ui.MainViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import app.player.screen.PlayerScreenComponents;

public final class PlayerContentLambda implements Function2 {
    public final MainActivity activity;

    /**
     * The flag shared with MainContentLambda, which chooses its layout from the same state.
     */
    public final MutableState state;

    public PlayerContentLambda(MainActivity activity, MutableState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int i = ((Number) p2).intValue();
        // Skipping applies only when the low two bits of the change mask equal 2 and the composer
        // allows it.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1593154245, i, -1, "com.lorleren.player.ui.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:35)");
        }
        MainViewModel vm = MainActivity.getViewModel(activity);
        composer.startReplaceGroup(-1353244742);
        // The field and the local declared next refer to the same object, so checking the field
        // before the local exists gives the same result.
        boolean changed = composer.changed(state);
        MutableState state = this.state;
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new SetFlagAction(state, true);
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endReplaceGroup();
        Function0 noArgFunction1 = (Function0) rememberedValue;
        // This read happens during composition, so any write to the flag schedules a recomposition
        // that passes the new value to PlayerScreen.
        boolean booleanValue = ((Boolean) state.getValue()).booleanValue();
        composer.startReplaceGroup(-1353242149);
        boolean changed2 = composer.changed(state);
        Object rememberedValue2 = composer.rememberedValue();
        if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new SetFlagAction(state, false);
            composer.updateRememberedValue(rememberedValue2);
        }
        composer.endReplaceGroup();
        PlayerScreenComponents.PlayerScreen(vm, noArgFunction1, booleanValue, (Function0) rememberedValue2, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
