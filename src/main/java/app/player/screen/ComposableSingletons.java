/*
 * Holds eight composable lambdas built once when the class initializes and shared by every
 * composition that refers to them. Each is created with composableLambdaInstance from an integer
 * key, tracked set to false and the INSTANCE singleton of a content class, so the same
 * ComposableLambda object is reused rather than allocated per recomposition. The four icon entries
 * wrap the list, more-vertical, skip and swap icon content classes.
 */
package app.player.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holder of the Compose ComposableLambda singleton instances
 * of {@code ComposableSingletons$PlayerScreenKt}.
 */
public abstract class ComposableSingletons {

    /**
     * Keys must stay unique across these fields, because the same number is passed to
     * traceEventStart inside the matching content class.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(151274465, false, PlayerContent.INSTANCE);

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-2017805701, false, PlayerHeaderContent.INSTANCE);

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(677534436, false, PlayerFooterContent.INSTANCE);

    /** lambda-4 — list icon */
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-739630704, false, ListIconContent.INSTANCE);

    /** lambda-5 — More vertical icon */
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1692694471, false, MoreVertIconContent.INSTANCE);

    /** lambda-6 — SkipPrevious icon */
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-1530393548, false, SkipPreviousIconContent.INSTANCE);

    /** lambda-7 — SwapHoriz icon (switch source) */
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(1164722511, false, SwapHorizIconContent.INSTANCE);

    /** lambda-8 — SkipNext icon */
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-698738133, false, SkipNextIconContent.INSTANCE);
}
