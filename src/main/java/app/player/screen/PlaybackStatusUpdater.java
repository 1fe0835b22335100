/*
 * Coroutine effect that takes a snapshot of the playing flag, channel name, position and source
 * URL states, packs them into a PlaybackStatus and hands it to MainViewModel.updatePlaybackStatus.
 * invoke builds a fresh copy through create and runs invokeSuspend once with Unit, with no
 * suspension point, so each launch sends exactly one status.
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

import app.ui.compose.PlaybackStatus;

import com.lorleren.player.ui.MainViewModel;

import kotlin.ResultKt;

/** Effect that pushes the current playback status to the view model. */
public final class PlaybackStatusUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final MutableState isPlaying;
    public final MutableState channelName;
    public final MutableIntState positionState;
    public final MutableState sourceUrl;

    public PlaybackStatusUpdater(MainViewModel vm, MutableState playing, MutableState name,
                                          MutableIntState posState, MutableState url,
                                          Continuation continuation) {
        super(2, continuation);
        this.viewModel = vm; this.isPlaying = playing; this.channelName = name;
        this.positionState = posState; this.sourceUrl = url;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new PlaybackStatusUpdater(this.viewModel,
            this.isPlaying, this.channelName, this.positionState, this.sourceUrl, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((PlaybackStatusUpdater) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // isPlaying must hold a non-null Boolean; the value is unboxed here, and null would throw
        // NullPointerException.
        boolean playing = (Boolean) this.isPlaying.getValue();
        String name = (String) this.channelName.getValue();
        int pos = this.positionState.getIntValue();
        String url = (String) this.sourceUrl.getValue();
        // The constructor order is position, name, URL, playing, which differs from the order the
        // values are read in; keep it when changing either side.
        PlaybackStatus status = new PlaybackStatus(pos, name, url, playing);
        // The status is built from values read in this single run, so it reflects the states as
        // they were when the effect started, not later changes.
        this.viewModel.updatePlaybackStatus(status);
        return Unit.INSTANCE;
    }
}
