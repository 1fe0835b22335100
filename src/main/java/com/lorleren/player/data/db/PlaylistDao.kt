/*
 * Room access to the playlists table. Reads come as a live flow, as lists or as single rows.
 * Writes cover plain insert, update and delete, the enabled flag, and the refresh columns the
 * repository sets before and after each download. Default rows are found and pruned by URL.
 */
package com.lorleren.player.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.lorleren.player.data.model.Playlist

import kotlinx.coroutines.flow.Flow

/** Suspend-style data access for playlists. */
@Dao
interface PlaylistDao {

    /**
     * The only member with no continuation; it returns a flow instead of a single result.
     */
    @Query("SELECT * FROM playlists ORDER BY id")
    fun observeAll(): Flow<List<Playlist>>

    @Query("SELECT * FROM playlists ORDER BY id")
    suspend fun getAll(): List<Playlist>

    @Query("SELECT * FROM playlists WHERE id = :id")
    suspend fun getById(id: Long): Playlist?

    @Insert
    suspend fun insert(playlist: Playlist): Long

    @Insert
    suspend fun insertAll(playlists: List<Playlist>)

    @Update
    suspend fun update(playlist: Playlist)

    @Delete
    suspend fun delete(playlist: Playlist)

    /**
     * The isBuiltin = 0 test makes this a no-op for the built-in row, so only user rows can go.
     */
    @Query("DELETE FROM playlists WHERE id = :id AND isBuiltin = 0")
    suspend fun deleteUserPlaylist(id: Long)

    @Query("UPDATE playlists SET isEnabled = :enabled WHERE id = :id")
    suspend fun setEnabled(id: Long, enabled: Boolean)

    /**
     * Renames only rows marked default, so a user row sharing the URL keeps its name.
     */
    @Query("UPDATE playlists SET name = :name WHERE url = :url AND isDefault = 1")
    suspend fun updateDefaultName(url: String, name: String)

    /**
     * The refresh markers take their time from the caller rather than reading a clock.
     */
    @Query("UPDATE playlists SET refreshStartedAt = :startedAt WHERE id = :playlistId")
    suspend fun markRefreshStarted(playlistId: Long, startedAt: Long)

    /**
     * Clears lastError but leaves failedAt, so an earlier failure time is still stored after a
     * later success.
     */
    @Query("UPDATE playlists SET refreshedAt = :refreshedAt, channelCount = :count, lastError = NULL WHERE id = :playlistId")
    suspend fun markRefreshSuccess(playlistId: Long, refreshedAt: Long, count: Int)

    /**
     * Leaves channelCount and refreshedAt alone, so the last good refresh stays recorded.
     */
    @Query("UPDATE playlists SET failedAt = :failedAt, lastError = :errorMessage WHERE id = :playlistId")
    suspend fun markRefreshFailed(playlistId: Long, failedAt: Long, errorMessage: String)

    /**
     * A count above zero is how the repository refuses a second row for a URL.
     */
    @Query("SELECT COUNT(*) FROM playlists WHERE url = :url")
    suspend fun countByUrl(url: String): Int

    @Query("SELECT * FROM playlists WHERE url = :url LIMIT 1")
    suspend fun getByUrl(url: String): Playlist?

    @Query("DELETE FROM playlists WHERE isDefault = 1 AND url NOT IN (:currentUrls)")
    suspend fun deleteRetiredDefaults(currentUrls: List<String>)
}
