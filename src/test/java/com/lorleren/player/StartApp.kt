/*
 * Launches MainActivity on a television-sized landscape screen, with a local server serving
 * stubs/www on port 8686, internet marked available and an H.264 decoder registered, then gives
 * the player a real surface. It prints the screen's texts and waits up to 30 seconds for loading
 * to end with more than two channels and a known video resolution. It then saves a drawing of the
 * window to target/screen.png and stops the server.
 */
package com.lorleren.player

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lorleren.player.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.PlaylistServer
import java.io.File

/** The app's start (README): MainActivity under Robolectric with the playlist stand-in serving stubs/www. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class StartApp {
    @Test
    fun start() {
        val server = PlaylistServer.start(8686, File("stubs/www"))
        TestKit.online(true)
        TestKit.decoder()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Comes after setup, because the PlayerView it looks for exists only once the activity's
        // content is built.
        TestKit.surface(activity)
        println("SCREEN: " + TestKit.texts(activity))
        val vm = activity.viewModel
        TestKit.waitUntil(30) { !vm.isLoading.value && vm.allChannels.value.size > 2 && vm.playbackStatus.value.resolution.isNotEmpty() }
        println("SCREEN: " + TestKit.texts(activity))
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
        server.stop(0)
    }
}
