package app.ui.compose;

import base.UnitValue;

import continuations.Continuation;

import coroutines.SuspendLambdaBase;

import functions.ThreeArgFunction;

import intrinsics.SuspendMarker;

import results.ResultChecks;

import java.util.Set;

public final class SelectionSuspendLambda extends SuspendLambdaBase implements ThreeArgFunction {
    public boolean enabled;

    public Set selection;

    public SelectionSuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object enabled, Object selection, Object continuation) {
        boolean bool = ((Boolean) enabled).booleanValue();
        Set set = (Set) selection;
        Continuation continuation2 = (Continuation) continuation;
        SelectionSuspendLambda selectionSuspendLambda = new SelectionSuspendLambda(3, continuation2);
        selectionSuspendLambda.enabled = bool;
        selectionSuspendLambda.selection = (Set) set;
        return selectionSuspendLambda.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed prior result is rethrown before any field is read.
        ResultChecks.throwOnFailure(result);
        boolean enabled = this.enabled;
        Set selection = this.selection;
        // Only enabled false with an empty selection gives false; this completes without
        // suspending.
        return enabled || !selection.isEmpty();
    }
}
