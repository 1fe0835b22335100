/*
 * Coroutine effect that asks PlayerScreenComponents.handlePlayerControl to act again while an int
 * trigger state is above zero. invoke builds a fresh copy through create, bound to the
 * continuation, and runs invokeSuspend once with Unit; there is no suspension point, so the check
 * and the call finish in that single step. Every captured state holder and the player are passed
 * straight through to handlePlayerControl, which owns the retry logic.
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

import kotlin.ResultKt;

/** Effect that retries playback while the trigger value is positive. */
public final class PlaybackRetryEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State positionState;
    public final State selectedChannel;
    public final MutableIntState retryCounter;
    public final ExoPlayer player;
    public final MutableState controlsVisible;
    public final MutableState fullscreen;
    public final MutableState sourceIndex;
    public final MutableState qualityIndex;
    public final MutableIntState errorCounter;
    public final MutableState errorState;
    public final MutableState loadingState;

    public PlaybackRetryEffect(State positionState, State channel,
                                       MutableIntState retryCounter, ExoPlayer player,
                                       MutableState controlsVisible, MutableState fullscreen,
                                       MutableState sourceIndex, MutableState qualityIndex,
                                       MutableIntState errorCounter, MutableState errorState,
                                       MutableState loadingState,
                                       Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments of Function2.
        super(2, continuation);
        this.positionState = positionState; this.selectedChannel = channel;
        this.retryCounter = retryCounter; this.player = player;
        this.controlsVisible = controlsVisible; this.fullscreen = fullscreen;
        this.sourceIndex = sourceIndex; this.qualityIndex = qualityIndex;
        this.errorCounter = errorCounter; this.errorState = errorState; this.loadingState = loadingState;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        // The new instance carries the same eleven captured references plus the new continuation,
        // so each launch works on the same shared state.
        return new PlaybackRetryEffect(this.positionState, this.selectedChannel,
            this.retryCounter, this.player, this.controlsVisible, this.fullscreen, this.sourceIndex, this.qualityIndex, this.errorCounter, this.errorState, this.loadingState, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The scope argument must be a CoroutineScope or the cast throws; the body does not use
        // it.
        return ((PlaybackRetryEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The trigger is read as a Number, so any numeric state works: a value of 0 or below does
        // nothing, while 2, for example, makes the call.
        if (((Number) this.positionState.getValue()).intValue() > 0) {
            // The positive trigger value itself is not passed on; handlePlayerControl gets only
            // the channel, the counters, the player and the other state holders.
            PlayerScreenComponents.handlePlayerControl(this.selectedChannel, this.retryCounter,
                this.player, this.controlsVisible, this.fullscreen, this.sourceIndex, this.qualityIndex, this.errorCounter, this.errorState, this.loadingState);
        }
        return Unit.INSTANCE;
    }
}
