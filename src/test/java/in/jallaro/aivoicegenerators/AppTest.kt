/*
 * Drives the app under Robolectric along a user's paths: browsing the grid, searching, opening the
 * favourites screen, and starring or unstarring sites. Views are found by id or by the text they
 * show, and clicks are performed on them. waitFor runs the main looper until the expected screen
 * appears, because loading and database writes finish on other threads. The helpers at the end are
 * shared with WebsiteDaoTest.
 */
package `in`.jallaro.aivoicegenerators

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's jobs as a user meets them, from MainActivity as the manifest starts it. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Without this, AppDatabase's static instance would outlive the test, and the next test's
     * getInstance would return it instead of building one for the new application.
     */
    @After
    fun closeDatabase() = closeAppDatabase()

    private fun startMain(): AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun grid(activity: AppCompatActivity, id: Int = R.id.recyclerView2): RecyclerView = activity.findViewById(id)

    /**
     * Reads only the laid-out child cells, so it lists what the screen shows, in order.
     */
    private fun titles(grid: RecyclerView) =
        (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.titleTextView).text.toString() }

    /**
     * first throws when no visible cell has that title, which fails the test.
     */
    private fun star(grid: RecyclerView, title: String): ImageView =
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleTextView).text == title }
            .findViewById(R.id.favoriteImageView)

    /**
     * Compares constant states because a freshly loaded star_on is a different Drawable object
     * from the one that setImageResource set.
     */
    private fun isLit(star: ImageView) =
        star.drawable.constantState == star.context.getDrawable(R.drawable.star_on)!!.constantState

    private fun findSearchView(root: View): SearchView? =
        root as? SearchView ?: (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findSearchView(group.getChildAt(it)) } }

    /**
     * Clicks the one view showing Favorites and checks that the recorded intent names
     * FavoritesActivity. Robolectric only records started activities, so this builds that activity
     * from the intent itself.
     */
    private fun openFavorites(main: AppCompatActivity): AppCompatActivity {
        val found = ArrayList<View>()
        main.window.decorView.findViewsWithText(found, "Favorites", View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(FavoritesActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(FavoritesActivity::class.java, intent).setup().get()
    }

    private val newTitles = listOf("ElevenLabs", "Murf AI", "PlayHT")

    @Test
    fun browseShowsEveryNewEntryTwoToARow() {
        val grid = grid(startMain())
        waitFor { titles(grid) == newTitles }
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals("Studio-quality voiceovers from text for videos and presentations",
            grid.getChildAt(1).findViewById<TextView>(R.id.descriptionTextView).text.toString())
    }

    @Test
    fun searchMatchesBothFilesIgnoringCaseAndBlankQueryRestoresNewList() {
        val main = startMain()
        val grid = grid(main)
        waitFor { titles(grid) == newTitles }
        val searchView = findSearchView(main.window.decorView)!!
        searchView.setQuery("CLONING", false)
        // An all-caps query still finds these two entries, so matching ignores case.
        waitFor { titles(grid) == listOf("Resemble AI", "ElevenLabs") }
        // A query of only spaces counts as blank and brings back the starting list.
        searchView.setQuery("  ", false)
        waitFor { titles(grid) == newTitles }
    }

    @Test
    fun favoritesItemOpensFavoritesActivity() {
        openFavorites(startMain())
    }

    @Test
    fun tappingGreyStarSavesTheSiteAndLightsIt() {
        val grid = grid(startMain())
        waitFor { titles(grid) == newTitles }
        assertFalse(isLit(star(grid, "PlayHT")))
        star(grid, "PlayHT").performClick()
        waitFor { isLit(star(grid, "PlayHT")) }
        // savedWebsites waits for the background insert. The expected row copies the saved id,
        // because autoincrement chose it.
        val saved = savedWebsites { it.size == 1 }.single()
        assertEquals(WebsiteEntity(saved.id, "PlayHT", "Realistic AI voices and text to speech for podcasts", "https://play.ht", true), saved)
    }

    @Test
    fun tappingLitStarRemovesTheSiteAndGreysIt() {
        val grid = grid(startMain())
        waitFor { titles(grid) == newTitles }
        star(grid, "ElevenLabs").performClick()
        // Waits for the insert to land before the second tap, so the delete cannot overtake it on
        // another IO thread.
        savedWebsites { it.size == 1 }
        waitFor { isLit(star(grid, "ElevenLabs")) }
        star(grid, "ElevenLabs").performClick()
        waitFor { !isLit(star(grid, "ElevenLabs")) }
        savedWebsites { it.isEmpty() }
    }

    @Test
    fun favoritesScreenListsSavedSitesAndDropsAnUnstarredOne() {
        val main = startMain()
        val grid = grid(main)
        waitFor { titles(grid) == newTitles }
        star(grid, "ElevenLabs").performClick()
        savedWebsites { it.size == 1 } // each tap saves on its own thread: wait, so the rows keep the taps' order
        star(grid, "Murf AI").performClick()
        savedWebsites { it.size == 2 }
        val favorites = openFavorites(main)
        val favoriteGrid = grid(favorites, R.id.favoriteRecyclerView)
        // A lit star on this screen shows that its adapter also observes the saved URLs.
        waitFor { titles(favoriteGrid) == listOf("ElevenLabs", "Murf AI") && isLit(star(favoriteGrid, "Murf AI")) }
        star(favoriteGrid, "ElevenLabs").performClick()
        // The tap deletes the row, the LiveData fires, and the activity swaps in an adapter
        // without that site.
        waitFor { titles(favoriteGrid) == listOf("Murf AI") }
    }
}

/** Runs the main looper, and with it layout, until [done] holds, while background work goes on. */
fun waitFor(done: () -> Boolean) {
    // 250 rounds, each of 20 ms of looper time and 20 ms of real sleep, give background threads
    // about five seconds of wall time before the test fails.
    repeat(250) {
        // Advances the paused main looper's clock and runs what falls due, including LiveData
        // deliveries and layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

/** The saved sites once [done] holds for them, read through getAllWebsites' LiveData. */
fun savedWebsites(done: (List<WebsiteEntity>) -> Boolean): List<WebsiteEntity> {
    // Each call makes a fresh LiveData, observed forever because a test has no lifecycle owner.
    val live = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).websiteDao().getAllWebsites()
    var saved: List<WebsiteEntity>? = null
    val observer = Observer<List<WebsiteEntity>> { saved = it }
    live.observeForever(observer)
    // Any value that fails done, such as an early list taken before a write lands, is skipped
    // until one passes or waitFor times out.
    waitFor { saved?.let(done) == true }
    live.removeObserver(observer)
    return saved!!
}

/** Each test gets a database of its own: Robolectric gives each test a new application and data folder. */
fun closeAppDatabase() {
    // instance is private to the companion, so it is reached by reflection on AppDatabase's static
    // field. Setting it to null makes the next getInstance build a new database.
    val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
}
