/*
 * Coroutine effect that starts playback for the currently selected channel. invoke builds a fresh
 * copy through create, bound to the given continuation, then runs invokeSuspend once with Unit.
 * The body has no suspension point, so all its work finishes inside that call. It reads the
 * selected channel, resets the retry count, sets the loading flag and hands the player and every
 * captured state holder to PlayerScreenComponents.startPlayback.
 */
package app.player.screen;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.exoplayer.ExoPlayer;

import com.lorleren.player.data.model.Channel;

import kotlin.ResultKt;

/** Effect that starts playback of the selected channel. */
public final class ChannelPlaybackStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State selectedChannel;
    public final MutableIntState retryCount;
    public final MutableState isLoading;
    public final ExoPlayer player;
    public final MutableState controlsVisible;
    public final MutableState fullscreen;
    public final MutableState sourceIndex;
    public final MutableState qualityIndex;
    public final MutableIntState retryCounter;
    public final MutableState errorState;

    public ChannelPlaybackStarter(State selectedChannel,
                                          MutableIntState retryCount, MutableState isLoading,
                                          ExoPlayer player, MutableState controlsVisible, MutableState fullscreen,
                                          MutableState sourceIndex, MutableState qualityIndex,
                                          MutableIntState retryCounter, MutableState errorState,
                                          Continuation continuation) {
        // Arity 2 matches Function2: a coroutine scope and a continuation.
        super(2, continuation);
        this.selectedChannel = selectedChannel;
        this.retryCount = retryCount; this.isLoading = isLoading; this.player = player;
        this.controlsVisible = controlsVisible; this.fullscreen = fullscreen;
        this.sourceIndex = sourceIndex; this.qualityIndex = qualityIndex;
        this.retryCounter = retryCounter; this.errorState = errorState;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        // Each run needs its own instance tied to the new continuation, so every captured state
        // holder and the player are copied across unchanged.
        return new ChannelPlaybackStarter(this.selectedChannel,
            this.retryCount, this.isLoading, this.player, this.controlsVisible, this.fullscreen, this.sourceIndex, this.qualityIndex, this.retryCounter, this.errorState, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The scope argument is cast but never used by the body; an argument that is not a
        // CoroutineScope fails here with ClassCastException.
        return ((ChannelPlaybackStarter) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, so nothing below runs after an error is
        // resumed into this effect.
        ResultKt.throwOnFailure(result);
        Channel ch = (Channel) this.selectedChannel.getValue();
        Unit cu = Unit.INSTANCE;
        // With no selected channel the effect returns at once, leaving the retry count, the
        // loading flag and the player untouched.
        if (ch == null) return cu;
        // The retry count goes back to 0 before loading starts, so a fresh channel never inherits
        // retries left over from the previous one.
        this.retryCount.setIntValue(0);
        PlayerScreenComponents.setLoading(this.isLoading, true);
        // The trailing 0 is passed as the last startPlayback argument on every start made by this
        // effect.
        PlayerScreenComponents.startPlayback(this.player, this.controlsVisible, this.fullscreen,
                this.sourceIndex, this.qualityIndex, this.retryCounter, this.errorState, ch, 0);
        return cu;
    }
}
