package app.ui.channels

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.lambdas.ListLambda
import app.ui.theme.AppColors
import com.lorleren.player.data.model.Channel

/**
 * Emits a header item, then one item per channel. A placeholder item follows only when there are
 * no channels.
 */
class HomeListContent(
    val channels: List<Channel>,
    val groupName: State<String>,
    val focusedRow: MutableIntState,
    val onChannelClick: (Channel) -> Unit,
    val selectedGroup: State<String>,
    val focusedIndex: MutableIntState,
    val selectedGroupName: String
) : (LazyListScope) -> Unit {
    /**
     * The header is always first, so channel i sits at list index i + 1.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            Text(
                text = "${groupName.value} · ${channels.size} 个频道",
                color = AppColors.secondaryText,
                fontSize = 16.sp,
                modifier = Modifier.padding(bottom = 10.dp)
            )
        }
        val keySelector = androidx.compose.ui.text.f(26)
        scope.items(
            count = channels.size,
            key = ItemKeyProvider(keySelector, channels),
            contentType = ListLambda(channels, 1),
            itemContent = ChannelItemContent(channels, focusedRow, onChannelClick, selectedGroup, focusedIndex, selectedGroupName)
        )
        if (channels.isEmpty()) {
            scope.item(content = ComposableLambdaHolder.emptyListContent)
        }
    }
}
