/*
 * Room access to channels: a live query limited to enabled playlists, and the delete and insert
 * pair the repository runs in one transaction to replace one playlist's channels.
 */
package com.lorleren.player.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.lorleren.player.data.model.Channel
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelDao {
    /** Channels of enabled playlists, in playlist and list order. */
    @Query("SELECT channels.* FROM channels JOIN playlists ON playlists.id = channels.playlistId WHERE playlists.isEnabled = 1 ORDER BY channels.playlistId, channels.id")
    fun observeAll(): Flow<List<Channel>>

    @Query("DELETE FROM channels WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: Long)

    @Insert
    suspend fun insertAll(channels: List<Channel>)
}
