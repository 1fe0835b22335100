package app.ui.channels;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import java.util.List;

/** Looks up the item at the given index and passes both to the item function. */
public final class IndexedItemAction implements Function1 {
    public final Function2 itemContent;
    public final List items;

    public IndexedItemAction(Function2 itemContent, List items) { this.itemContent = itemContent; this.items = items; }

    @Override
    public Object invoke(Object value) {
        // Accepts any Number, truncated to int; the index must lie within items or List.get throws
        // IndexOutOfBoundsException.
        int index = ((Number) value).intValue();
        Integer boxedIndex = index;
        Object item = this.items.get(index);
        return this.itemContent.invoke(boxedIndex, item);
    }
}
