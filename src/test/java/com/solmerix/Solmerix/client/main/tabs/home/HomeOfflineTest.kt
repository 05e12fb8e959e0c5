package com.solmerix.Solmerix.client.main.tabs.home

import android.view.View
import android.widget.TextView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.billing.idleUntil
import com.solmerix.Solmerix.client.downloads.view.DownloadsActivity
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.onboarding.onboarding.view.SplashActivity
import com.solmerix.Solmerix.core_library.usecase.course.offline.SaveDownloadedCourseMetadata
import com.solmerix.Solmerix.start.TestBackend
import com.solmerix.skillshareapi.api.models.Course
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab without a network: the offline overlay instead of the feed. */
@RunWith(RobolectricTestRunner::class)
class HomeOfflineTest {

    /** Signed in, then the device loses its network, and with it the server. */
    private fun goOffline() {
        TestBackend.signIn("member@solmerix.test", "member-pass-1")
        TestBackend.goOffline()
    }

    @Test
    fun offlineAtStartTheHomeTabOffersTheDownloadedClasses() {
        val app = RuntimeEnvironment.getApplication()
        goOffline()
        SaveDownloadedCourseMetadata().course(Course().apply { sku = 5001; title = "Sketching Everyday Objects" })
            .subscribeOn(Schedulers.io()).blockingAwait()

        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app, false, false)).setup().get()

        val overlay = activity.findViewById<View>(R.id.fragment_home_offline_overlay)!!
        val downloads = activity.findViewById<View>(R.id.view_offline_button_primary)!!
        idleUntil { overlay.visibility == View.VISIBLE && downloads.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.home_offline_with_downloads),
            activity.findViewById<TextView>(R.id.view_offline_content_text)!!.text.toString())
        // A retry while still offline keeps the overlay.
        activity.findViewById<View>(R.id.view_offline_button_secondary)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, overlay.visibility)

        downloads.performClick()
        assertEquals(DownloadsActivity::class.java.name, shadowOf(activity).nextStartedActivity!!.component!!.className)
    }

    @Test
    fun everyOfflineStartEndsAtTheOverlayWithTheAppAlive() {
        // Android ends the process on an error nothing catches; here each one is kept.
        val uncaught = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught += e } }
        val app = RuntimeEnvironment.getApplication()
        goOffline()

        // Whether home's second request fails after the first has ended the load is chance (one start
        // in five to ten here): the start is made many times.
        repeat(30) {
            val splash = Robolectric.buildActivity(SplashActivity::class.java,
                app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            val main = Robolectric.buildActivity(MainActivity::class.java,
                TestBackend.awaitStarted(splash, MainActivity::class.java)).setup().get()
            val overlay = main.findViewById<View>(R.id.fragment_home_offline_overlay)!!
            idleUntil { overlay.visibility == View.VISIBLE }
        }
        Thread.sleep(500)
        Thread.setDefaultUncaughtExceptionHandler(null)
        assertEquals(listOf<Throwable>(), uncaught)
    }
}
