/*
 * Keeps playlists and their channels in Room and fills them from M3U text. seedDefaults first
 * refreshes the bundled list, then inserts or renames the default subscriptions from resources and
 * deletes retired ones. refreshPlaylists downloads each playlist, parses it and swaps its channels
 * in one transaction, recording start, success or failure on the playlist row. The two DAOs are
 * public fields.
 */
package repo

import android.content.Context
import android.net.Uri
import androidx.room.Room
import androidx.room.withTransaction
import com.lorleren.player.R
import com.lorleren.player.data.db.AppDatabase
import com.lorleren.player.data.model.Channel
import com.lorleren.player.data.model.Playlist
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One entry per refreshed playlist; error is null on success, else the failure message.
 */
data class PlaylistRefreshResult(val playlistName: String, val error: String?)

class PlaylistRepository(private val context: Context) {
    private val db = Room.databaseBuilder(context, AppDatabase::class.java, "player.db").build()
    private val http = OkHttpClient()
    val playlistDao = db.playlistDao()
    val channelDao = db.channelDao()

    /** Adds a user subscription; -1 when the URL is already stored. */
    suspend fun addPlaylist(url: String, name: String) =
        if (playlistDao.countByUrl(url) > 0) -1L else playlistDao.insert(Playlist(name = name, url = url))

    suspend fun setPlaylistEnabled(id: Long, enabled: Boolean) = playlistDao.setEnabled(id, enabled)

    /** Removes a user subscription (not a built-in one); its channels go with it. */
    suspend fun fetchPlaylistById(id: Long) = playlistDao.deleteUserPlaylist(id)

    /** Loads the built-in list that ships with the app, then stores the default online subscriptions of the settings. */
    suspend fun seedDefaults() {
        val builtinUrl = "android.resource://${context.packageName}/raw/builtin_channels"
        // Reuses the stored built-in row, else inserts it and copies in the generated id, so its
        // channels get the right playlistId.
        refreshPlaylists(listOf(playlistDao.getByUrl(builtinUrl)
            ?: Playlist(name = "内置频道", url = builtinUrl, isBuiltin = true).let { it.copy(id = playlistDao.insert(it)) }))
        val names = context.resources.getStringArray(R.array.default_playlist_names)
        val urls = context.resources.getStringArray(R.array.default_playlist_urls).toList()
        // Names and URLs pair by index, so names needs at least as many entries as urls; a new URL
        // is inserted as default, a stored one only renamed.
        urls.forEachIndexed { i, url ->
            if (playlistDao.countByUrl(url) == 0) playlistDao.insert(Playlist(name = names[i], url = url, isDefault = true))
            else playlistDao.updateDefaultName(url, names[i])
        }
        // Removing a retired default row also removes its channels through the foreign key's
        // cascade.
        playlistDao.deleteRetiredDefaults(urls)
    }

    /** Fetches and parses each list and replaces its channels; a failed one keeps its last channels. */
    suspend fun refreshPlaylists(playlists: List<Playlist>) = playlists.map { playlist ->
        playlistDao.markRefreshStarted(playlist.id, System.currentTimeMillis())
        // Only IOException is caught here; the status check in download throws one, so a non-2xx
        // reply becomes a failure and the old channels stay.
        try {
            val channels = parseM3u(withContext(Dispatchers.IO) { download(playlist) }, playlist.id)
            // Inside one transaction, the old channels go only if the new ones are stored too.
            db.withTransaction {
                channelDao.deleteByPlaylist(playlist.id)
                channelDao.insertAll(channels)
            }
            playlistDao.markRefreshSuccess(playlist.id, System.currentTimeMillis(), channels.size)
            PlaylistRefreshResult(playlist.name, null)
        } catch (e: IOException) {
            val message = e.message ?: e.javaClass.simpleName
            playlistDao.markRefreshFailed(playlist.id, System.currentTimeMillis(), message)
            PlaylistRefreshResult(playlist.name, message)
        }
    }

    private fun download(playlist: Playlist): String =
        if (playlist.isBuiltin) context.contentResolver.openInputStream(Uri.parse(playlist.url))!!.use { it.reader().readText() }
        else http.newCall(Request.Builder().url(playlist.url).build()).execute().use {
            if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
            it.body!!.string()
        }

    /** #EXTINF lines give name and group-title; the URL lines after them are sources, merged by channel name. */
    private fun parseM3u(text: String, playlistId: Long): List<Channel> {
        val channels = LinkedHashMap<String, Channel>()
        var info: String? = null
        // Lines are trimmed first; an EXTINF line waits in info until the next non-comment line
        // uses it.
        for (line in text.lines().map { it.trim() }) when {
            line.startsWith("#EXTINF") -> info = line
            // Blank and comment lines are skipped, as is any URL line with no pending EXTINF.
            line.isEmpty() || line.startsWith("#") || info == null -> {}
            else -> {
                val name = info.substringAfterLast(',').trim()
                val group = Regex("group-title=\"([^\"]*)\"").find(info)?.groupValues?.get(1) ?: ""
                // A repeated name appends its URL: two entries named CCTV1 with URLs a and b give
                // one channel with urls "a\nb", keeping the first entry's group.
                channels[name] = channels[name]?.let { it.copy(urls = it.urls + "\n" + line) }
                    ?: Channel(playlistId = playlistId, name = name, group = group, urls = line)
                // Clearing info ties each EXTINF to one URL; a second URL line under it is
                // skipped.
                info = null
            }
        }
        // LinkedHashMap keeps the order names first appear in, which becomes the insert order.
        return channels.values.toList()
    }
}
