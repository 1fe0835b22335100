package com.lorleren.player.ui

import androidx.lifecycle.viewModelScope
import channels.groupChannels
import com.lorleren.player.TestKit
import com.sun.net.httpserver.HttpServer
import java.io.File
import kotlinx.coroutines.flow.launchIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.PlaylistServer

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val base = "http://127.0.0.1:8686"
    private lateinit var server: HttpServer

    @Before fun start() { server = PlaylistServer.start(8686, File("stubs/www")) }

    @After fun stop() = server.stop(0)

    private fun online(on: Boolean) = TestKit.online(on)

    /** Runs the main looper until nothing loads and [done] holds. */
    private fun MainViewModel.settle(done: MainViewModel.() -> Boolean) = apply { TestKit.waitUntil { !isLoading.value && done() } }

    private fun MainViewModel.watch() = apply {
        playlists.launchIn(viewModelScope)
        allChannels.launchIn(viewModelScope)
    }

    /** A view model, loading from its start until the built-in list and, online, the default subscription are in. */
    private fun started(on: Boolean): MainViewModel {
        online(on)
        val vm = MainViewModel(app)
        // Loading is already under way right after construction, before the looper has run.
        assertTrue(vm.isLoading.value)
        // Offline only the built-in list's 2 channels load; online the default subscription adds
        // 5, making 7.
        val count = if (on) 7 else 2
        return vm.watch().settle { playlists.value.sumOf { it.channelCount } == count && allChannels.value.size == count }
    }

    private fun MainViewModel.playlist(name: String) = playlists.value.first { it.name == name }

    @Test fun startSeedsBuiltinListAndLoadsOnlineSubscriptions() {
        val vm = started(true)
        // The built-in list comes first, then the default subscription.
        assertEquals(listOf(2, 5), vm.playlists.value.map { it.channelCount })
        assertEquals(null, vm.errorMessage.value)
        // Same-name entries merge into one channel with its sources in list order.
        assertEquals(listOf("$base/streams/missing.mp4?b=1", "$base/streams/1080.mp4?b=2"), vm.allChannels.value.groupChannels("央视").first().allUrls())
        assertEquals(listOf("北京新闻"), vm.allChannels.value.groupChannels("地方").map { it.name })
        assertEquals(listOf("体育赛事"), vm.allChannels.value.groupChannels("其他").map { it.name })
    }

    @Test fun failedRefreshesReportNameOrCountAndKeepChannels() {
        val vm = started(false)
        // One URL gives 404 from the local server, and the other points at port 1, where the test
        // serves nothing, so both refreshes fail.
        vm.addUserPlaylist("坏订阅", "$base/gone.m3u")
        vm.addUserPlaylist("又一个", "http://127.0.0.1:1/x.m3u")
        vm.settle { playlists.value.size == 4 }
        online(true)
        vm.refreshAllOnlineSources()
        vm.settle { errorMessage.value != null }
        // With two failures the message gives a count; a single refresh, below, gives the name and
        // reason instead.
        assertEquals("2 个订阅刷新失败，已保留上次成功的频道", vm.errorMessage.value)
        vm.refreshPlaylist(vm.playlist("坏订阅"))
        vm.settle { errorMessage.value?.startsWith("坏订阅") == true }
        assertEquals("坏订阅：HTTP 404", vm.errorMessage.value)
        assertEquals("HTTP 404", vm.playlist("坏订阅").lastError)
        // Still 2 built-in plus 5 default channels: the failed subscriptions add none and remove
        // none.
        assertEquals(7, vm.allChannels.value.size)
    }

    @Test fun subscriptionsAddDisableRefreshDelete() {
        val vm = started(true)
        // The blank name falls back to the generic custom name and the URL is trimmed; the ?mine
        // query keeps it apart from $base/iptv.m3u, which subscriptionErrors shows is already
        // present.
        vm.addUserPlaylist("  ", " $base/iptv.m3u?mine ")
        // The same file's 5 entries come in again, so 7 + 5 = 12.
        vm.settle { playlists.value.sumOf { it.channelCount } == 12 && allChannels.value.size == 12 }
        val mine = vm.playlist("自定义订阅")
        vm.setPlaylistEnabled(mine, false)
        vm.settle { allChannels.value.size == 7 }
        vm.setPlaylistEnabled(mine, true)
        vm.settle { allChannels.value.size == 12 }
        vm.refreshPlaylist(mine)
        // mine still holds the time from before, so a completed refresh shows as a changed
        // refreshedAt.
        vm.settle { playlist("自定义订阅").refreshedAt != mine.refreshedAt }
        // Deleting the built-in list has no effect, so only mine goes; this leaves the built-in
        // list and the default subscription, 2 playlists with 7 channels.
        vm.deleteUserPlaylist(vm.playlist("内置频道").id)
        vm.deleteUserPlaylist(mine.id)
        vm.settle { playlists.value.size == 2 && allChannels.value.size == 7 }
        assertEquals(null, vm.errorMessage.value)
    }

    @Test fun subscriptionErrors() {
        val vm = started(false)
        vm.addUserPlaylist("x", "ftp://127.0.0.1/a.m3u")
        // The scheme check runs at once, so the message is there without running the looper.
        assertEquals("请输入有效的 http 或 https 订阅地址", vm.errorMessage.value)
        vm.addUserPlaylist("x", "$base/iptv.m3u")
        // A duplicate URL is caught even offline, before any fetch.
        vm.settle { errorMessage.value == "该订阅地址已存在" }
        vm.refreshAllOnlineSources()
        vm.settle { errorMessage.value == "当前无网络连接" }
        vm.clearError()
        val builtin = vm.playlist("内置频道")
        vm.refreshPlaylist(builtin)
        // The built-in list refreshes offline without error, unlike the online subscription below.
        vm.settle { playlist("内置频道").refreshedAt != builtin.refreshedAt && errorMessage.value == null }
        vm.refreshPlaylist(vm.playlist("默认订阅"))
        vm.settle { errorMessage.value == "当前无网络连接" }
        // Enabling an empty online subscription offline only asks for the network.
        vm.setPlaylistEnabled(vm.playlist("默认订阅"), false)
        vm.settle { !playlist("默认订阅").isEnabled }
        vm.setPlaylistEnabled(vm.playlist("默认订阅"), true)
        vm.settle { errorMessage.value == "已启用，联网后可刷新该订阅" && playlist("默认订阅").isEnabled }
        vm.setPlaylistEnabled(vm.playlist("默认订阅"), false)
        vm.settle { !playlist("默认订阅").isEnabled }
        online(true)
        assertTrue(vm.isNetworkAvailable())
        vm.refreshAllOnlineSources()
        // With the default subscription disabled, the only one left is the built-in list, so even
        // online there is no online subscription to refresh.
        vm.settle { errorMessage.value == "请先启用至少一个在线订阅" }
    }
}
