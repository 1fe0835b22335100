/*
 * Coroutine effect that keeps the view model's group selection valid against the current group
 * list. invoke builds a fresh copy through create and runs invokeSuspend once with Unit, with no
 * suspension point. If the selected group is missing from the list, the first group is chosen
 * through MainViewModel.selectGroup; otherwise nothing changes.
 */
package app.ui.channels;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.State;

import com.lorleren.player.ui.MainViewModel;

import kotlin.ResultKt;

import java.util.List;

/** Effect that selects the first group when the selected group is not in the group list. */
public final class GroupSelectionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List groups;
    public final MainViewModel viewModel;
    public final State selectedGroup;

    public GroupSelectionEffect(List groups, MainViewModel vm, State selectedGroup,
                                Continuation continuation) {
        super(2, continuation);
        this.groups = groups;
        this.viewModel = vm;
        this.selectedGroup = selectedGroup;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new GroupSelectionEffect(this.groups,
            this.viewModel, this.selectedGroup, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((GroupSelectionEffect) create((CoroutineScope) scope, (Continuation) continuation))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended =
            CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // contains uses equals, so a selected value of null counts as missing unless the list
        // itself holds null.
        if (!this.groups.contains(this.selectedGroup.getValue())) {
            // On an empty list firstOrNull returns null and no selection is made; a non-String
            // first element would throw ClassCastException here.
            String first = (String) CollectionsKt.firstOrNull(this.groups);
            // With groups "A" and "B" and selection "C", this selects "A"; with selection "B",
            // this line is never reached.
            if (first != null) this.viewModel.selectGroup(first);
        }
        return Unit.INSTANCE;
    }
}
