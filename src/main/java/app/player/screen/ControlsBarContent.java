/*
 * Composes the channel controls bar inside a single layout node that is limited to the given width
 * and aligned top-start. When invoked with a Composer and change flags, it either skips or emits
 * that node. It then reads the current channel, channel index, controls-visibility and mute
 * states, builds four click callbacks cached in the composition, and passes everything to
 * ChannelControls. The fields are state holders shared with the enclosing screen, so reading them
 * here ties recomposition of this content to their changes.
 */
package app.player.screen;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.media3.exoplayer.ExoPlayer;

import com.lorleren.player.data.model.Channel;
import com.lorleren.player.ui.MainViewModel;

public final class ControlsBarContent implements kotlin.jvm.functions.Function2 {
    public final MutableState audioState;
    public final State channel;
    public final MutableIntState channelIndex;
    public final MutableState contextState;
    public final kotlin.jvm.functions.Function0 content;
    public final MutableState isMuted;
    public final MutableState menuOpen;
    public final ExoPlayer player;
    public final MutableState showControls;
    public final MutableState speedState;
    public final MutableState subtitleState;
    public final MutableState trackState;
    public final MutableIntState trackIndex;
    public final MainViewModel viewModel;
    public final float width;

    /**
     * Arguments are assigned in a different order from the field list: the float is the width, the
     * lone State is the channel, the first MutableIntState is the channel index and the second the
     * track index, and the eight MutableStates go in turn to showControls, isMuted, menuOpen,
     * trackState, subtitleState, audioState, speedState and contextState.
     */
    public ControlsBarContent(float f, kotlin.jvm.functions.Function0 noArgFunction, MainViewModel mainViewModel, State state, ExoPlayer exoPlayer, MutableIntState mutableIntState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableIntState mutableIntState2, MutableState mutableState7, MutableState mutableState8) {
        this.width = f;
        this.content = noArgFunction;
        this.viewModel = mainViewModel;
        this.channel = state;
        this.player = exoPlayer;
        this.channelIndex = mutableIntState;
        this.showControls = mutableState;
        this.isMuted = mutableState2;
        this.menuOpen = mutableState3;
        this.trackState = mutableState4;
        this.subtitleState = mutableState5;
        this.audioState = mutableState6;
        this.trackIndex = mutableIntState2;
        this.speedState = mutableState7;
        this.contextState = mutableState8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Number) obj2).intValue();
        // When the low two bits read 2 and the composer allows skipping, the previous output is
        // kept and nothing below runs.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Tracing runs only while a composition trace is being recorded, and this start is
            // paired with the end call after the node closes.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-212510409, flags, -1, "com.lorleren.player.ui.player.PlayerScreen.<anonymous>.<anonymous>.<anonymous> (PlayerScreen.kt:566)");
            }
            Modifier modifierWidth_3ABfNKs = PlayerScreenComponents.width(Modifier.Companion, this.width);
            // Top-start alignment without propagating minimum constraints; the policy may come
            // from a cache rather than a new instance.
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            long currentCompositeKeyHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0);
            // Folds the 64-bit key hash into an int by XORing its high and low halves, e.g. a hash
            // of 0x0000000500000003 gives 5 ^ 3 = 6.
            int i = (int) ((currentCompositeKeyHashCode >>> 32) ^ currentCompositeKeyHashCode);
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier compositionLocalsComposer = ComposedModifierKt.materializeModifier(composer, modifierWidth_3ABfNKs);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 constructor = companion.getConstructor();
            // Layout nodes can only be emitted through an Applier, so any other applier is
            // reported before a node is started.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            // The node is created only on first insertion and reused on recomposition; in both
            // cases the two setNode calls then refresh its measure policy, composition locals, key
            // hash and modifier.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updaterComposer = composer;
            PlayerScreenComponents.setNode(updaterComposer, measurePolicy, companion.getSetMeasurePolicy(), currentCompositionLocalMap, companion.getSetResolvedCompositionLocals());
            PlayerScreenComponents.setNode(updaterComposer, i, companion.getSetCompositeKeyHash(), compositionLocalsComposer, companion.getSetModifier());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            // These values are read during composition and passed down as plain values, so a
            // change to any of the four states recomposes this content.
            Channel channel = (Channel) this.channel.getValue();
            int intValue = this.channelIndex.getIntValue();
            boolean booleanValue = ((Boolean) this.showControls.getValue()).booleanValue();
            boolean booleanValue2 = ((Boolean) this.isMuted.getValue()).booleanValue();
            // Each toggle callback is cached and rebuilt only on first composition or when a
            // different view model instance arrives; the first uses mode 0 and the second mode 1.
            composer.startReplaceGroup(244342178);
            boolean zChangedInstance = composer.changedInstance(this.viewModel);
            Object objRememberedValue = composer.rememberedValue();
            if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new PlayerToggleAction(this.viewModel, this.menuOpen, 0);
                composer.updateRememberedValue(objRememberedValue);
            }
            kotlin.jvm.functions.Function0 noArgFunction = (kotlin.jvm.functions.Function0) objRememberedValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(244344513);
            boolean zChangedInstance2 = composer.changedInstance(this.viewModel);
            Object objRememberedValue2 = composer.rememberedValue();
            if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                objRememberedValue2 = new PlayerToggleAction(this.viewModel, this.menuOpen, 1);
                composer.updateRememberedValue(objRememberedValue2);
            }
            kotlin.jvm.functions.Function0 noArgFunction2 = (kotlin.jvm.functions.Function0) objRememberedValue2;
            composer.endReplaceGroup();
            // Rebuilt when the channel State object or the player instance changes; the other
            // captured holders are not compared, so the cached action keeps the holders it was
            // built with.
            composer.startReplaceGroup(244349038);
            boolean zChanged = composer.changed(this.channel) | composer.changedInstance(this.player);
            Object vRememberedValue = composer.rememberedValue();
            if (zChanged || vRememberedValue == Composer.Companion.getEmpty()) {
                vRememberedValue = new SwitchSourceAction(this.channel, this.channelIndex, this.player, this.showControls, this.trackState, this.subtitleState, this.audioState, this.trackIndex, this.speedState, this.menuOpen);
                composer.updateRememberedValue(vRememberedValue);
            }
            kotlin.jvm.functions.Function0 composeFunction2 = (kotlin.jvm.functions.Function0) vRememberedValue;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function0 noArgFunction3 = (kotlin.jvm.functions.Function0) composeFunction2;
            // No key is compared here, so this callback is built once, on first composition, from
            // contextState and true, and then reused.
            composer.startReplaceGroup(244346931);
            Object vRememberedValue2 = composer.rememberedValue();
            if (vRememberedValue2 == Composer.Companion.getEmpty()) {
                vRememberedValue2 = new app.ui.compose.SetFlagAction(this.contextState, true);
                composer.updateRememberedValue(vRememberedValue2);
            }
            kotlin.jvm.functions.Function0 noArgFunction4 = (kotlin.jvm.functions.Function0) vRememberedValue2;
            composer.endReplaceGroup();
            // ChannelControls takes the channel, the index and the two booleans first, then
            // content, the two toggles, the source switch and the flag setter, in that order.
            PlayerScreenComponents.ChannelControls(channel, intValue, booleanValue, booleanValue2, this.content, noArgFunction, noArgFunction2, noArgFunction3, noArgFunction4, composer, Channel.$stable | 0x6000000);
            // Closes the node opened by startReusableNode, so everything ChannelControls emits
            // sits inside this width-limited box.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
