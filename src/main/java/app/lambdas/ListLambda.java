package app.lambdas;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Case 1: the content type of a channel row; every row has the default type, null. */
public final class ListLambda implements Function1 {
    public final List items;
    public final int n;

    public ListLambda(List items, int n) {
        this.items = items;
        this.n = n;
    }

    @Override
    public final Object invoke(Object index) {
        return null;
    }
}
