package com.garlero.boomerang

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.ixnerex.startContentServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start"), not a test: its name matches no test pattern, so it runs only
 * when named (-Dtest=StartApp). Robolectric hosts the program: the manifest's BoomerangApp and its
 * MainBoomerangActivity come up with the content-server stand-in running and content.server pointing
 * at it, and the first screen is written to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = startContentServer(File("target/content"))
        val activity = Robolectric.buildActivity(MainBoomerangActivity::class.java).setup().get()
        // the looper's frames and the real time that the app's DataStore and database threads take
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(48)); Thread.sleep(100) }
        val screen = activity.window.decorView
        // The decor view is laid out by setup(), so the bitmap takes its size.
        val png = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(png))
        File("target/start.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The first screen is in target/start.png (content server at ${server.address}).")
        server.stop()
    }
}
