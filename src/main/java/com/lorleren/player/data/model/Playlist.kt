package com.lorleren.player.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A subscription; isDefault marks the online ones seeded from the default_playlist_urls setting. */
@Entity(tableName = "playlists")
data class Playlist(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val url: String,
    val isEnabled: Boolean = true,
    val isBuiltin: Boolean = false,
    val isDefault: Boolean = false,
    val channelCount: Int = 0,
    val refreshStartedAt: Long? = null,
    val refreshedAt: Long? = null,
    val failedAt: Long? = null,
    val lastError: String? = null,
)
