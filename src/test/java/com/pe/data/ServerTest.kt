/*
 * Base class for the Robolectric tests. Before each test it starts and resets StandInServer, gives
 * the active network the internet capability, sets the Android id, initializes Firebase, Facebook
 * and WorkManager, and clears all work. The steps that rely on process-wide state (the
 * uncaught-exception handler, FirebaseApp, WorkManager) are guarded so they run once yet survive
 * the new App of each test. Subclasses use Koin through KoinComponent; waitFor and waitUntil poll
 * a condition while idling the main looper. Koin is stopped after each test.
 */
package com.pe.data

import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkManager
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/**
 * Tests against the stand-in server, with the app as Robolectric starts it (App.onCreate starts Koin; Robolectric
 * makes an App per test). The host's part: a network with internet, a device id, and the Firebase, Facebook and
 * WorkManager start-up that a device's manifest providers would do.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest : KoinComponent {
    /**
     * A getter rather than a stored value, so it always reads the application of the test that is
     * running.
     */
    protected val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServerAndHost() {
        StandInServer.start()
        StandInServer.reset()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val internet = ShadowNetworkCapabilities.newInstance()
        // Only NET_CAPABILITY_INTERNET is added; tests that go offline replace these capabilities
        // with empty or null ones.
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        // A fixed ANDROID_ID gives every test the same device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-test")
        // Firebase Sessions' background work can fail under Robolectric; Crashlytics, which wraps the default
        // handler, would then exit the test JVM when there is none.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // Only printing, so a failure on a background thread does not stop the test run.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        }
        // the Firebase Sessions service a device would bind: a messenger its client can send to
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"), Messenger(Handler(Looper.getMainLooper())).binder)
        // initializeApp throws when a default app already exists, and FirebaseApp's registry
        // outlives each test's App, hence the guard.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app) // as FacebookInitProvider does
        app.applicationInfo.processName = app.packageName // as on a device: WorkManager runs work in the main process only
        // WorkManager.initialize also throws when called a second time, so it runs only once, with
        // a default Configuration.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // WorkManager outlives Robolectric's App of each test: start every test with no work left from another
        WorkManager.getInstance(app).run { cancelAllWork().result.get(); pruneWork().result.get() }
    }

    /** Sleeps a little and idles the main looper until [done] (bounded). */
    protected fun waitFor(millis: Long = 8000, done: () -> Boolean): Boolean {
        // The bound is wall-clock time; the looper is idled before every check, so main-thread
        // work posted by background threads has run.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return done()
    }

    /** [waitFor] up to 10 s that fails the test when [done] is not reached. */
    protected fun waitUntil(done: () -> Boolean) = check(waitFor(10_000, done)) { "timed out" }

    @After
    fun stopKoinOfThisApp() {
        // startKoin refuses to run while a Koin context exists, so stopping it here lets the next
        // test's App start Koin again; the guard keeps teardown from failing when none is running.
        if (GlobalContext.getOrNull() != null) stopKoin()
    }
}
