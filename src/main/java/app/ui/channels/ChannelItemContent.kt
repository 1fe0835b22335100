/*
 * Renders one row of a channel list for a given index, reading shared state holders for the
 * focused index, a focus flag and the selected channel, so the row recomposes when any of them
 * changes. A click goes through ChannelSelectAction with the row's index, channel, callback and
 * focus holder. Each row shows a numbered position, the channel name, and either the playing label
 * or a URL count.
 */
package app.ui.channels

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.lorleren.player.data.model.Channel
import theme.AppColors

internal class ChannelItemContent(
    private val channels: List<Channel>,
    private val focusedIndex: MutableIntState,
    private val onChannelSelected: (Channel) -> Unit,
    private val selectedChannel: State<Channel?>,
    private val hasFocus: MutableIntState,
    private val playingLabel: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {

        // idx must lie in 0 until channels.size, or this lookup throws.
        val channel = channels[idx]
        val selected = selectedChannel.value
        // Uses Channel equality, so an equal but distinct instance also counts as selected; a null
        // selection marks no row.
        val isSelected = selected != null && selected == channel
        // Focus shows only while hasFocus holds exactly 1 and the index matches, so the row at
        // focusedIndex stays plain when the flag is any other value.
        val isFocused = hasFocus.intValue == 1 && focusedIndex.intValue == idx

        // Selected and focused rows share the raised background, but only the focused row gets the
        // 2 dp accent border. The click action is remembered with the focus holder, idx, callback
        // and channel as keys, so it is rebuilt only when one of them changes.
        val focusedMod = Modifier
            .fillMaxWidth()
            .height(62.dp)
            .background(
                if (isSelected || isFocused) AppColors.surfaceSelected else AppColors.surface,
                RoundedCornerShape(9.dp)
            )
            .then(
                if (isFocused)
                    Modifier.border(2.dp, AppColors.accent, RoundedCornerShape(9.dp))
                else Modifier
            )
            .focusProperties(NoFocusProperties)
            .clickable(onClick = remember(focusedIndex, idx, onChannelSelected, channel) { ChannelSelectAction(idx, onChannelSelected, channel, focusedIndex) as () -> Unit })
            .padding(horizontal = 14.dp)


        Row(
            modifier = focusedMod,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Pads idx + 1 to at least two digits: idx 0 gives "01", idx 9 gives "10", idx 99
            // gives "100".
            Text(
                text = "%02d".format(idx + 1),
                color = AppColors.textSecondary,
                fontSize = 14.sp
            )

            Spacer(Modifier.width(12.dp))

            // Weight 1f gives the name all width left over by the fixed-size texts, and a long
            // name is cut to one line ending in an ellipsis.
            Text(
                text = channel.name,
                modifier = Modifier.weight(1f),
                color = if (isSelected) AppColors.accent else AppColors.textPrimary,
                fontSize = 21.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(Modifier.width(8.dp))

            // The selected row shows playingLabel instead of the count; other rows show the size
            // of allUrls(), so 3 URLs gives "3" followed by the fixed suffix.
            Text(
                text = if (isSelected) playingLabel
                else "${channel.allUrls().size} 路",
                color = AppColors.textSecondary,
                fontSize = 13.sp
            )
        }
    }
}
