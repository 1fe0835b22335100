package app.ui.channels

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

suspend fun ScrollToSelectedEffect(
    items: List<*>,
    listState: LazyListState,
    selectedIndex: MutableIntState
) {
    // Clamping keeps a stale index within the current list. An empty list resets it to 0.
    selectedIndex.intValue = selectedIndex.intValue.coerceIn(0, (items.lastIndex).coerceAtLeast(0))
    if (items.isNotEmpty()) {
        // The list starts with a header item, hence the offset of one.
        listState.scrollToItem(selectedIndex.intValue + 1)
    }
}
