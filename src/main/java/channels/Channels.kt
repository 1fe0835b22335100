package channels

import catalog.ChannelGroups
import com.lorleren.player.data.model.Channel

fun List<Channel>.groupChannels(group: String) = ChannelGroups.channelsOf(this, group)

/** The same channel of the same playlist, whatever its sources are now. */
fun Channel.sameChannel(other: Channel) = playlistId == other.playlistId && name == other.name
