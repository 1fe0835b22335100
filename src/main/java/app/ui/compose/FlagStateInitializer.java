package app.ui.compose;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

/** Initial values of MainActivity's saveable states: 21 = channel auto-selected (false), 22 = home shown (true). */
public final class FlagStateInitializer implements Function0 {
    public final int n;

    public FlagStateInitializer(int n) {
        this.n = n;
    }

    @Override
    public final Object invoke() {
        return SnapshotStateKt.mutableStateOf(n == 22, SnapshotStateKt.structuralEqualityPolicy());
    }
}
