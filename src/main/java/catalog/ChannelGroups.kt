package catalog

import com.lorleren.player.data.model.Channel

/** The fixed group list: 全部 holds every channel; a channel falls in the first group its group-title names, else 其他. */
object ChannelGroups {
    val all = listOf("全部", "央视", "卫视", "地方", "其他")

    fun labelOf(channel: Channel) = all.drop(1).firstOrNull { it in channel.group } ?: all.last()

    fun channelsOf(channels: List<Channel>, group: String) = if (group == all.first()) channels else channels.filter { labelOf(it) == group }
}
