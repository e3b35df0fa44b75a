/*
 * Starts whichever activity the manifest marks as the launcher, lets it settle, and prints every
 * visible, non-empty text on its screen to standard output. It asserts nothing, so it passes
 * unless the launch itself throws.
 */
package `in`.jallaro.aivoicegenerators

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start in its host: launches the manifest's launcher activity in Robolectric, as a phone's launcher
 * would, and prints the text that its screen shows. Not one of the tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        // Fifty rounds give about a second of looper time plus a second of real sleep for
        // background loading to finish before the screen is read.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // isShown skips a view that is hidden itself or sits under a hidden parent.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
