/*
 * Room database over the playlists and channels tables, handing out one DAO for each; schema
 * version 1, not exported.
 */
package com.lorleren.player.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lorleren.player.data.model.Channel
import com.lorleren.player.data.model.Playlist

@Database(entities = [Playlist::class, Channel::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun playlistDao(): PlaylistDao

    abstract fun channelDao(): ChannelDao
}
