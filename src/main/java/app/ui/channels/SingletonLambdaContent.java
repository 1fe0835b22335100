package app.ui.channels;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** ComposableLambdaHolder lambda-1: the item shown when a group has no channels. */
public final class SingletonLambdaContent implements Function3<Object, Composer, Integer, Unit> {
    public static final SingletonLambdaContent INSTANCE = new SingletonLambdaContent();

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed) {
        HomeListContentKt.EmptyListItem(composer, 0);
        return Unit.INSTANCE;
    }
}
