/*
 * Acts as a suspend callback over shared channel and selection state; the auto-select flag
 * switches it from a one-time initial pick to later URL-change checks.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import channels.groupChannels
import channels.sameChannel
import com.lorleren.player.data.model.Channel
import com.lorleren.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * 首次自动选中“央视”分组的第一个频道并关闭抽屉；之后在频道列表变化时，
 * 若当前频道的地址列表有更新，则重新选中该频道。
 */
internal class ChannelAutoSelect(
    private val channelAutoSelected: MutableState<Boolean>,
    private val channels: State<List<Channel>>,
    private val activity: MainActivity,
    private val drawerOpen: MutableState<Boolean>,
    private val selectedChannel: State<Channel?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the 央视 group has no channels yet, the flag stays false, so the initial pick is
        // retried on the next call.
        if (!channelAutoSelected.value) {
            channels.value.groupChannels("央视").firstOrNull()?.let {
                activity.channelViewModel.selectGroup("央视")
                activity.viewModel.selectChannel(it)
                channelAutoSelected.value = true
                drawerOpen.value = false
            }
        } else {
            // Finds the selected channel within the 全部 group and re-selects it only when its URL
            // list differs, so an unchanged list leaves the selection alone.
            selectedChannel.value?.let { selected ->
                channels.value.groupChannels("全部")
                    .firstOrNull { it.sameChannel(selected) }
                    ?.let { if (it.allUrls() != selected.allUrls()) activity.channelViewModel.selectChannel(it) }
            }
        }
    }
}
