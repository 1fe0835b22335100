package groups

import com.lorleren.player.data.model.Channel

/** The view model's names for catalog.ChannelGroups. */
object ChannelGroups {
    val groups = catalog.ChannelGroups.all

    fun filterByGroup(channels: List<Channel>, group: String) = catalog.ChannelGroups.channelsOf(channels, group)
}
