/*
 * Serves as the base for screen tests hosted by PlayerActivity. open() builds a fresh activity and
 * follows one graph action, and every later lookup goes through that activity's nav host. Replies
 * arrive on other threads, so tests poll with await. await advances Robolectric's paused main
 * looper and sleeps between tries until a value appears or ten seconds pass.
 */
package com.melnedex.peru.presentation.landing

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.melnedex.peru.R
import com.melnedex.peru.presentation.player.PlayerActivity
import com.pe.data.ServerTest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Screens of the player graph as PlayerActivity hosts them, against the stand-in server. */
abstract class PlayerHostTest : ServerTest() {
    protected lateinit var activity: PlayerActivity

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    protected val navController: NavController get() = navHost.navController
    /**
     * The nav host's primary navigation fragment is the shown destination. The !! throws if there
     * is none.
     */
    protected val screen: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

    /** Starts the player as the app does and follows an action of its graph. */
    protected fun open(action: Int, args: Bundle? = null) {
        activity = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        navController.navigate(action, args)
        idle()
    }

    /**
     * Advances the main looper's clock by millis and runs what falls due. With the default 0 it
     * only runs what is already due.
     */
    protected fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until [what] gives a value: replies come back on IO threads. */
    protected fun <T : Any> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // The looper runs before each check so posted results reach the views. After the
            // deadline, check throws IllegalStateException "timed out".
            idle(20)
            what()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    protected fun awaitTrue(condition: () -> Boolean) = await { condition().takeIf { it } }

    /** A click after the app's one-second double-click guard has passed. */
    protected fun View.tap() {
        // 1100 ms of looper time clears the one-second guard even when the previous tap was just
        // made.
        idle(1100)
        performClick()
        idle()
    }

    protected fun RecyclerView.row(position: Int): View {
        // Off-screen positions have no view holder until the layout binds them after the scroll,
        // hence the wait.
        scrollToPosition(position)
        return await { findViewHolderForAdapterPosition(position)?.itemView }
    }
}
