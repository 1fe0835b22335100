/*
 * Builds the lazy list of channels for one group as a LazyListScope receiver: a header with the
 * group name and channel count, one row per channel, and an extra item when the list is empty.
 * Focus and selection state objects are passed straight through to each row's ChannelItemContent.
 */
package app.ui.channels

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.lambdas.ListLambda
import theme.AppColors
import com.lorleren.player.data.model.Channel

class HomeListContent(
    val channels: List<Channel>,
    val groupName: State<String>,
    val focusedRow: MutableIntState,
    val onChannelClick: (Channel) -> Unit,
    val selectedGroup: State<Channel?>,
    val focusedIndex: MutableIntState,
    val selectedGroupName: String
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The header occupies list index 0, so channel i sits at index i + 1.
        scope.item {
            Text(
                text = "${groupName.value} · ${channels.size} 个频道",
                color = AppColors.textSecondary,
                fontSize = 16.sp,
                modifier = Modifier.padding(bottom = 10.dp)
            )
        }
        val keySelector = ChannelRowKey()
        // Keys come from ChannelRowKey applied through IndexedItemAction, and each row builds a
        // fresh ChannelItemContent with the shared state and calls it with its index.
        scope.items(
            count = channels.size,
            key = IndexedItemAction(keySelector, channels) as (Int) -> Any,
            contentType = ListLambda(channels, 1),
            itemContent = { ChannelItemContent(channels, focusedRow, onChannelClick, selectedGroup, focusedIndex, selectedGroupName)(this, it) }
        )
        // Only an empty channel list gets this item, placed after the header.
        if (channels.isEmpty()) {
            scope.item(content = ComposableLambdaHolder.lambda1.asContent())
        }
    }
}

@Composable
fun EmptyListItem() = Text("\u6682\u65e0\u9891\u9053", color = AppColors.textSecondary, fontSize = 18.sp)

// A plain cast: Kotlin's checked cast to a function type reads a ComposableLambda's arity as 2.
@Suppress("UNCHECKED_CAST")
private fun <T> Any.asContent(): T = this as T
