/*
 * Holds the screen state for a channel player and runs its background work. Playlist and channel
 * lists come from the repository's DAOs as StateFlows. Selection, loading, error and playback
 * status live in private MutableStateFlows and are exposed read-only. Most actions launch on
 * Dispatchers.IO and hand this view model to a helper object that is then invoked.
 * refreshPlaylists runs one batch at a time behind a mutex, marks the ids being refreshed, and
 * turns the results into a single error message.
 */
package com.lorleren.player.ui

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorleren.player.data.model.Channel
import com.lorleren.player.data.model.Playlist
import groups.ChannelGroups
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.ui.compose.PlaybackStatus
import app.ui.compose.PlaylistEnabler
import app.ui.compose.PlaylistFetchById
import app.ui.compose.PlaylistInitializer
import app.ui.compose.PlaylistRefreshById
import app.ui.compose.RefreshAllPlaylists
import app.ui.compose.RefreshPlaylist
import repo.PlaylistRefreshResult
import repo.PlaylistRepository

class MainViewModel(application: Application) : AndroidViewModel(application) {
    internal val repository = PlaylistRepository(application.applicationContext)
    private val refreshMutex = Mutex()

    /**
     * WhileSubscribed(5000) keeps collecting from the DAO for five seconds after the last
     * subscriber leaves. The value is an empty list until the first emission arrives.
     */
    val playlists = repository.playlistDao.observeAll().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val allChannels = repository.channelDao.observeAll().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Starts on the first entry of ChannelGroups.groups; first() throws if that list is empty.
     */
    private val _selectedGroup = MutableStateFlow(ChannelGroups.groups.first())
    val selectedGroup = _selectedGroup.asStateFlow()

    private val _selectedChannel = MutableStateFlow<Channel?>(null)
    val selectedChannel = _selectedChannel.asStateFlow()

    /**
     * Starts true so isLoading reports loading before the init coroutine finishes. It is internal,
     * so other code in the module can set it.
     */
    internal val _isInitializing = MutableStateFlow(true)
    private val _refreshingPlaylistIds = MutableStateFlow<Set<Long>>(emptySet())
    val refreshingPlaylistIds = _refreshingPlaylistIds.asStateFlow()
    /**
     * Eagerly starts with true and stays true while either source is busy. For example, if init
     * has finished but id 3 is still refreshing, it is still true; it becomes false only when the
     * flag is false and the set is empty.
     */
    val isLoading = combine(_isInitializing, _refreshingPlaylistIds) { isInitializing, refreshingIds ->
        isInitializing || refreshingIds.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    internal val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage = _errorMessage.asStateFlow()

    init {
        // The finally block clears the flag even if the initializer throws, so isLoading cannot
        // stay true because init failed.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                PlaylistInitializer(this@MainViewModel)()
            } finally {
                _isInitializing.value = false
            }
        }
    }

    /**
     * Each request increments this counter, so repeated requests still emit; a StateFlow drops a
     * value equal to the current one.
     */
    private val _sourceSwitchRequest = MutableStateFlow(0)
    val sourceSwitchRequest = _sourceSwitchRequest.asStateFlow()

    private val _playbackStatus = MutableStateFlow(PlaybackStatus(0, null, "", true))
    val playbackStatus = _playbackStatus.asStateFlow()

    fun addUserPlaylist(name: String, url: String) {
        val cleanUrl = url.trim()
        // Checking before launching sets the error right away and starts no work for bad input;
        // only the trimmed URL is passed on.
        if (cleanUrl.toHttpUrlOrNull() == null) {
            _errorMessage.value = "请输入有效的 http 或 https 订阅地址"
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            PlaylistRefreshById(this@MainViewModel, name, cleanUrl)()
        }
    }

    fun clearError() {
        _errorMessage.value = null
    }

    fun deleteUserPlaylist(playlistId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            PlaylistFetchById(this@MainViewModel, playlistId)()
        }
    }

    fun nextChannel() = moveChannel(1)

    fun prevChannel() = moveChannel(-1)

    // Steps through the selected group with wrap-around; falls back to the first channel when the current one is not in the group.
    private fun moveChannel(direction: Int) {
        val channels = allChannels.value
        val group = _selectedGroup.value
        val channel = _selectedChannel.value
        val list = ChannelGroups.filterByGroup(channels, group)
        if (list.isEmpty()) return
        val currentUrls = channel?.allUrls() ?: emptyList()
        // A candidate counts as current if it shares any URL with the selected channel. With 4
        // channels, index 3 moving +1 gives (4).mod(4) = 0, and index 0 moving -1 gives 3.
        val activeIndex = list.indexOfFirst { candidate -> candidate.allUrls().any { it in currentUrls } }
        val index = if (activeIndex >= 0) (activeIndex + direction).mod(list.size) else 0
        _selectedChannel.value = list[index]
    }

    fun refreshAllOnlineSources() {
        viewModelScope.launch(Dispatchers.IO) {
            RefreshAllPlaylists(this@MainViewModel)()
        }
    }

    fun refreshPlaylist(playlist: Playlist) {
        viewModelScope.launch(Dispatchers.IO) {
            RefreshPlaylist(playlist, this@MainViewModel)()
        }
    }

    fun requestSourceSwitch() {
        _sourceSwitchRequest.update { it + 1 }
    }

    fun selectChannel(channel: Channel) {
        _selectedChannel.value = channel
    }

    fun selectGroup(group: String) {
        // Names not in ChannelGroups.groups are ignored without any message.
        if (group in ChannelGroups.groups) {
            _selectedGroup.value = group
        }
    }

    fun setPlaylistEnabled(playlist: Playlist, enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            PlaylistEnabler(this@MainViewModel, playlist, enabled)()
        }
    }

    suspend fun refreshPlaylists(toRefresh: List<Playlist>) {
        // An empty list returns before taking the lock, so it neither waits nor clears the current
        // error.
        if (toRefresh.isEmpty()) return
        // A second call waits here until the running batch finishes. Its ids join the refreshing
        // set before the repository call and leave it in finally, even if the refresh throws.
        refreshMutex.withLock {
            val staleIds = toRefresh.mapTo(linkedSetOf()) { it.id }
            _refreshingPlaylistIds.update { it + staleIds }
            _errorMessage.value = null
            try {
                showRefreshErrors(repository.refreshPlaylists(toRefresh))
            } finally {
                _refreshingPlaylistIds.update { it - staleIds }
            }
        }
    }

    private fun showRefreshErrors(results: List<PlaylistRefreshResult>) {
        // A result counts as failed only when its error is non-null. With three results and two
        // errors, the count message with 2 is shown; with one error, that playlist's name and its
        // error are shown.
        val failures = results.filter { it.error != null }
        _errorMessage.value = when {
            failures.isEmpty() -> null
            failures.size == 1 -> failures.first().playlistName + "：" + failures.first().error
            else -> "${failures.size} 个订阅刷新失败，已保留上次成功的频道"
        }
    }

    fun updatePlaybackStatus(status: PlaybackStatus) {
        _playbackStatus.value = status
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when there is no active network or no capabilities. It checks only the
        // INTERNET capability, not whether the network is validated.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

}
