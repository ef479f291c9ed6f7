/*
 * Builds the splash and then the screen it asks for, both through Robolectric's setup. run is the
 * only thing that moves time, because the main looper stays paused otherwise, so every wait in the
 * test goes through it. texts turns the visible view tree into the lines that get printed.
 */
package com.melnedex.peru

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import com.melnedex.peru.ui.activities.SplashActivity
import com.pe.data.ServerTest
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (README, "Start the app"): the app as Robolectric hosts it, against the stand-in server. The splash is
 * launched as the launcher does, its routing runs, the screen it starts is opened; that screen is printed (activity
 * and visible texts) and saved as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : ServerTest() {

    /** Runs the main looper (and its clock) while replies come back from the server. */
    private fun run(millis: Long, until: () -> Boolean = { false }) {
        // The deadline is measured in real time while each step also moves the looper clock by 20
        // ms, so a 15 000 ms budget means wall-clock seconds.
        val end = System.currentTimeMillis() + millis
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep gives other threads time to post their results before the next idle.
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // branch is skipped whole.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // peek leaves the intent in the queue so the next line can take it.
        run(15_000) { shadowOf(splash).peekNextStartedActivity() != null }
        val next = checkNotNull(shadowOf(splash).nextStartedActivity) { "the splash started no screen" }

        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        run(2_000)
        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.name}")
        texts(root).forEach { println("  $it") }
        val png = File("target/start-screen.png").also { it.parentFile.mkdirs() }
        // drawToBitmap needs a laid-out view, which setup and the run before it provide; PNG
        // compression ignores the quality value of 100.
        png.outputStream().use { root.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }
}
