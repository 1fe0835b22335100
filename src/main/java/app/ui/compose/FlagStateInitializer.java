package app.ui.compose;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

/** Initial value of one of MainActivity's saveable states: channel auto-selected (false) or home shown (true). */
public final class FlagStateInitializer implements Function0 {
    public final boolean initial;

    public FlagStateInitializer(boolean initial) {
        this.initial = initial;
    }

    @Override
    public final Object invoke() {
        return SnapshotStateKt.mutableStateOf(initial, SnapshotStateKt.structuralEqualityPolicy());
    }
}
