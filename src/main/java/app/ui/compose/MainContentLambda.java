/*
 * Builds the main Compose screen of MainActivity, with `index` choosing what `invoke` draws. Any
 * index other than 0 wraps a fresh index-0 instance in AppTheme. Index 0 collects the channel list
 * and the selected channel from the view model and keeps two saveable boolean flags. It also
 * creates one movable player content and runs a ChannelAutoSelect effect keyed on the list and the
 * selection. The second flag decides the layout: true shows HomeScreen with the player embedded in
 * it, false shows the player content alone.
 */
package app.ui.compose;

import kotlin.Lazy;
import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MovableContentKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;

import com.lorleren.player.data.model.Channel;
import com.lorleren.player.ui.MainActivity;
import com.lorleren.player.ui.MainViewModel;

import app.ui.channels.HomeScreenKt;

import androidx.activity.compose.BackHandlerKt;
import common.AppTheme;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class MainContentLambda implements Function2 {
    /**
     * Chooses the body of `invoke`: 0 renders the screen content, and any other value renders the
     * themed wrapper around a new index-0 instance.
     */
    public final int index;

    /**
     * Gives access to the view model flows and is captured by the callbacks built in `invoke`.
     */
    public final MainActivity activity;

    public MainContentLambda(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * Autoboxing stores a Boolean, which matches the `(Boolean)` casts used wherever these flags
     * are read.
     */
    public static void setStateValue(MutableState state, boolean value) {
        state.setValue(value);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.index) {
            case 0: {
                Composer content = (Composer) p1;
                int i = ((Number) p2).intValue();
                // The composer may skip this group only when the low two bits of the change mask
                // equal 2 and it reports skipping; otherwise the body runs and emits again.
                if ((i & 3) == 2 && content.getSkipping()) {
                    content.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1158297384, i, -1, "com.lorleren.player.ui.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:29)");
                }
                MainActivity mainActivity = this.activity;
                // Reading `channelsState` later in this body subscribes the composition, so a new
                // channel list from the flow triggers recomposition.
                State channelsState = SnapshotStateKt.collectAsState(MainActivity.getViewModel(mainActivity).getAllChannels(), null, content, 0, 1);
                Lazy viewModelLazy = mainActivity.viewModelDelegate;
                State selectedChannelState = SnapshotStateKt.collectAsState(((MainViewModel) viewModelLazy.getValue()).getSelectedChannel(), null, content, 0, 1);
                // Each replace group has a fixed key, so its remembered slot lines up across
                // recompositions. The Empty check means the initializer is created only on first
                // composition.
                content.startReplaceGroup(-804385054);
                Object rememberedValue = content.rememberedValue();
                if (rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new FlagStateInitializer(false);
                    content.updateRememberedValue(rememberedValue);
                }
                content.endReplaceGroup();
                // With no inputs, rememberSaveable keeps this flag across recreation of the
                // activity; the remembered initializer supplies only the first value.
                MutableState mutableState = (MutableState) RememberSaveableKt.rememberSaveable(new Object[0], (Function0) rememberedValue, content, 48);
                content.startReplaceGroup(-804382655);
                Object rememberedValue2 = content.rememberedValue();
                Composer.Companion companion = Composer.Companion;
                if (rememberedValue2 == companion.getEmpty()) {
                    rememberedValue2 = new FlagStateInitializer(true);
                    content.updateRememberedValue(rememberedValue2);
                }
                content.endReplaceGroup();
                // This second flag picks the layout further down: true shows HomeScreen, false
                // shows only the player content.
                MutableState mutableState2 = (MutableState) RememberSaveableKt.rememberSaveable(new Object[0], (Function0) rememberedValue2, content, 48);
                // The player content is movable so it keeps its state when the layout around it changes.
                content.startReplaceGroup(-804380478);
                Object rememberedValue3 = content.rememberedValue();
                if (rememberedValue3 == companion.getEmpty()) {
                    // Created once and reused in both layout branches, so the player moves between
                    // positions instead of being rebuilt.
                    rememberedValue3 = MovableContentKt.movableContentOf((Function2) ComposableLambdaKt.composableLambdaInstance(-1593154245, true, new PlayerContentLambda(mainActivity, mutableState2)));
                    content.updateRememberedValue(rememberedValue3);
                }
                content.endReplaceGroup();
                List list = (List) channelsState.getValue();
                Channel channel = (Channel) selectedChannelState.getValue();
                content.startReplaceGroup(-804369941);
                // The effect lambda captures both flags, both states and the activity, so it is
                // rebuilt whenever any of them is a different object, and the next effect run sees
                // the current ones.
                boolean changed = content.changed(mutableState) | content.changed(channelsState) | content.changedInstance(mainActivity) | content.changed(mutableState2) | content.changed(selectedChannelState);
                Object rememberedValue4 = content.rememberedValue();
                if (changed || rememberedValue4 == companion.getEmpty()) {
                    rememberedValue4 = new ChannelAutoSelect(mutableState, channelsState, this.activity, mutableState2, selectedChannelState);
                    content.updateRememberedValue(rememberedValue4);
                }
                content.endReplaceGroup();
                // LaunchedEffect restarts the ChannelAutoSelect coroutine whenever the list or the
                // selected channel differs from the previous composition. For example, picking
                // another channel while the list is unchanged still restarts it.
                EffectsKt.LaunchedEffect(list, channel, (Function2) rememberedValue4, content, Channel.$stable << 3);
                if (((Boolean) mutableState2.getValue()).booleanValue()) {
                    content.startReplaceGroup(835178962);
                    // Back handling is enabled only while a channel is selected. With no
                    // selection, this handler does not intercept back.
                    boolean z = selectedChannelState.getValue() != null;
                    content.startReplaceGroup(-804340867);
                    boolean changed2 = content.changed(mutableState2);
                    Object rememberedValue5 = content.rememberedValue();
                    if (changed2 || rememberedValue5 == companion.getEmpty()) {
                        rememberedValue5 = new SetFlagAction(mutableState2, false);
                        content.updateRememberedValue(rememberedValue5);
                    }
                    content.endReplaceGroup();
                    BackHandlerKt.BackHandler(z, (Function0) rememberedValue5, content, 0, 0);
                    MainViewModel mainViewModel = (MainViewModel) viewModelLazy.getValue();
                    content.startReplaceGroup(-804338115);
                    boolean z2 = content.changedInstance(mainActivity) | content.changed(mutableState2);
                    Object rememberedValue6 = content.rememberedValue();
                    if (z2 || rememberedValue6 == companion.getEmpty()) {
                        // Rebuilt when either the activity instance or the flag state object
                        // changes, so HomeScreen never holds a callback bound to an old one.
                        rememberedValue6 = new ChannelFullScreenAction(mainActivity, mutableState2);
                        content.updateRememberedValue(rememberedValue6);
                    }
                    content.endReplaceGroup();
                    content.startReplaceGroup(-804332835);
                    boolean changed3 = content.changed(mutableState2);
                    Object rememberedValue7 = content.rememberedValue();
                    if (changed3 || rememberedValue7 == companion.getEmpty()) {
                        rememberedValue7 = new SetFlagAction(mutableState2, false);
                        content.updateRememberedValue(rememberedValue7);
                    }
                    content.endReplaceGroup();
                    // The movable player content is passed as a Function2, so HomeScreen can place
                    // the player inside its own layout.
                    HomeScreenKt.HomeScreen(mainViewModel, (Function1) rememberedValue6, (Function2) rememberedValue3, (Function0) rememberedValue7, content, 384);
                    content.endReplaceGroup();
                } else {
                    content.startReplaceGroup(835531618);
                    ((Function2) rememberedValue3).invoke(content, 6);
                    content.endReplaceGroup();
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int i = ((Number) p2).intValue();
                if ((i & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1645171648, i, -1, "com.lorleren.player.ui.MainActivity.onCreate.<anonymous> (MainActivity.kt:28)");
                }
                // The lambda key equals the trace key used by branch 0, and
                // rememberComposableLambda keeps one instance across recompositions.
                AppTheme.appTheme((Function2) ComposableLambdaKt.rememberComposableLambda(1158297384, true, new MainContentLambda(this.activity, 0), composer,
                        54), composer, 6);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
