package ru.obdarel.m24ru

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the stand-in server, then the app from its launcher icon until the main screen shows
 * the news; prints what is on screen and, with native graphics (see start.sh), saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LaunchApp {
    @Test
    fun launch() {
        StandInServer.start()
        try {
            AppHost.startFromLauncher()
            AppHost.runUntil { AppHost.visibleTexts().size > 8 }
            AppHost.runUntil(2_000) { false }
            val activity = AppHost.top
            println("On screen: ${activity.javaClass.simpleName}")
            AppHost.visibleTexts().forEach { println("  $it") }
            if (GraphicsMode.Mode.NATIVE.name == System.getProperty("robolectric.graphicsMode")) {
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val out = File("target/screenshots/launch.png").absoluteFile
                out.parentFile.mkdirs()
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: $out")
            }
        } finally {
            StandInServer.stop()
        }
    }
}
