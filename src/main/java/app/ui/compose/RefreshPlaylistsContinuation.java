/*
 * Holds the suspended state of MainViewModel.refreshPlaylists between resumptions. On resume it
 * stores the incoming result, sets the sign bit of `label`, and calls refreshPlaylists again with
 * itself as the continuation.
 */
package app.ui.compose;

import com.lorleren.player.ui.MainViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshPlaylistsContinuation extends ContinuationImpl {
    public final MainViewModel model;
    public Object savedFirst;
    public Object savedSecond;
    public Object result;
    public int label;

    public MainViewModel viewModel;

    public RefreshPlaylistsContinuation(MainViewModel viewModel, Continuation completion) {
        super(completion);
        this.model = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on top of the current state number, so the re-entered call receives
        // this same frame rather than starting a new one.
        this.label |= Integer.MIN_VALUE;
        MainViewModel mainViewModel = this.model;
        return mainViewModel.refreshPlaylists(null, this);
    }
}
