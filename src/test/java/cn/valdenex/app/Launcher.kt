package cn.valdenex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the program, as a device's host would: the replacement server on a local port, the app's
 * settings pointing at it, MainActivity under Robolectric; once the first screen has settled it
 * saves a picture of it (Robolectric's native graphics) and prints the file's name.
 * `mvn -B -ntp test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false` (not a *Test: the
 * normal test run leaves it out).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher : AppTest() {
    @Test
    fun start() {
        launch()
        waitFor("the first screen") { texts().takeIf { it.isNotEmpty() } }
        repeat(60) { idle() }
        val view = roots().first().view.rootView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("screen", "target/screen.png")).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file (${bitmap.width}x${bitmap.height}, shows ${texts()})")
    }
}
