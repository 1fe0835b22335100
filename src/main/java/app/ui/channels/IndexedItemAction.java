package app.ui.channels;

import app.core.FocusPropertiesAction;

import androidx.compose.ui.text.IndexedItemFunction;

import java.util.List;

/** Looks up the item at the given index and passes both to the item function. */
public final class IndexedItemAction implements FocusPropertiesAction {
    public final IndexedItemFunction itemContent;
    public final List items;

    public IndexedItemAction(IndexedItemFunction itemContent, List items) { this.itemContent = itemContent; this.items = items; }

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
