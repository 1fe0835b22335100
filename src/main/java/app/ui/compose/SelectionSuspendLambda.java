/*
 * Suspend function of a boolean and a set that answers whether the flag is on or the set has any
 * element. It completes without suspending. Each `invoke` creates a new instance to hold its two
 * arguments, so separate calls never share fields. It then runs the body at once with Unit as the
 * result.
 */
package app.ui.compose;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import java.util.Set;

public final class SelectionSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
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
        // Arity 3 counts the two values plus the continuation; the new instance resumes
        // `continuation2` and leaves this one untouched.
        SelectionSuspendLambda selectionSuspendLambda = new SelectionSuspendLambda(3, continuation2);
        selectionSuspendLambda.enabled = bool;
        selectionSuspendLambda.selection = (Set) set;
        return selectionSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before either field is read.
        ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        Set selection = this.selection;
        // Because of the short-circuit, the set is read only when `enabled` is false. For example,
        // false with an empty set gives false, and false with one element gives true.
        return enabled || !selection.isEmpty();
    }
}
