package androidx.compose.animation.core;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

/** Initial values of MainActivity's saveable states: 21 = channel auto-selected (false), 22 = home shown (true). */
public final class t_2 implements Function0 {
    public final int n;

    public t_2(int n) {
        this.n = n;
    }

    @Override
    public final Object invoke() {
        return SnapshotStateKt.mutableStateOf(n == 22, SnapshotStateKt.structuralEqualityPolicy());
    }
}
