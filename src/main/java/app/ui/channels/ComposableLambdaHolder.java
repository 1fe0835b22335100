/*
 * Holds one composable lambda, created once at class initialization from
 * SingletonLambdaContent.INSTANCE with tracked set to false.
 */
package app.ui.channels;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Holder of a composable lambda singleton. */
public abstract class ComposableLambdaHolder {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(
        -2110203649, false, SingletonLambdaContent.INSTANCE
    );
}
