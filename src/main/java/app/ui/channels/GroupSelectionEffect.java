package app.ui.channels;

import app.core.CoroutineContinuation;
import app.core.CoroutineScopeRef;
import app.core.ListExtensions;
import app.core.SuspendLambdaBase;
import app.core.SuspendMarker;
import app.core.UnitValue;
import app.core.ComposableContent;

import androidx.compose.runtime.State;

import com.lorleren.player.ui.MainViewModel;

import kotlin.ResultKt;

import java.util.List;

/** Effect that selects the first group when the selected group is not in the group list. */
public final class GroupSelectionEffect extends SuspendLambdaBase implements ComposableContent {
    public final List groups;
    public final MainViewModel viewModel;
    public final State selectedGroup;

    public GroupSelectionEffect(List groups, MainViewModel vm, State selectedGroup,
                                CoroutineContinuation continuation) {
        super(2, continuation);
        this.groups = groups;
        this.viewModel = vm;
        this.selectedGroup = selectedGroup;
    }

    /**
     * Builds a fresh instance bound to the new continuation with the same captured references; the
     * scope argument is ignored.
     */
    @Override
    public CoroutineContinuation create(Object value, CoroutineContinuation continuation) {
        return new GroupSelectionEffect(this.groups,
            this.viewModel, this.selectedGroup, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((GroupSelectionEffect) create((CoroutineScopeRef) scope, (CoroutineContinuation) continuation))
            .invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        SuspendMarker coroutineSuspended =
            SuspendMarker.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // If the selection is missing from the list, fall back to the first group. A null
        // selection counts as missing unless the list holds null. An empty list leaves the
        // selection unchanged, because firstOrNull returns null.
        if (!this.groups.contains(this.selectedGroup.getValue())) {
            String first = (String) ListExtensions.firstOrNull(this.groups);
            if (first != null) this.viewModel.selectGroup(first);
        }
        return UnitValue.INSTANCE;
    }
}
