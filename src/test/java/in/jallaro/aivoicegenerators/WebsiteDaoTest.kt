/*
 * Checks the DAO's key and delete rules on the app's own database. It calls the suspend methods
 * inside runBlocking and reads results back through savedWebsites.
 */
package `in`.jallaro.aivoicegenerators

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The DAO's rules, through AppDatabase as the app builds it. */
@RunWith(RobolectricTestRunner::class)
class WebsiteDaoTest {

    private val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).websiteDao()

    @After
    fun closeDatabase() = closeAppDatabase()

    @Test
    fun idZeroGetsANewKeyAndAnExistingIdReplacesItsRow() = runBlocking {
        dao.insertWebsite(WebsiteEntity(0, "A", "a", "https://a", true))
        dao.insertWebsite(WebsiteEntity(0, "B", "b", "https://b", true))
        val (a, b) = savedWebsites { it.size == 2 }
        assertNotEquals(0, a.id)
        assertNotEquals(a.id, b.id)
        // An existing id with REPLACE overwrites that row, so the count stays at two.
        dao.insertWebsite(WebsiteEntity(a.id, "A2", null, "https://a2", false))
        assertEquals(setOf(WebsiteEntity(a.id, "A2", null, "https://a2", false), b),
            savedWebsites { rows -> rows.any { it.title == "A2" } }.toSet())
    }

    @Test
    fun deleteByUrlRemovesOnlyThatUrlsRows() = runBlocking {
        dao.insertWebsite(WebsiteEntity(0, "A", "a", "https://a", true))
        // The same URL saved twice makes two rows, and the delete must remove both of them.
        dao.insertWebsite(WebsiteEntity(0, "A again", "a", "https://a", true))
        dao.insertWebsite(WebsiteEntity(0, "B", "b", "https://b", true))
        savedWebsites { it.size == 3 }
        dao.deleteWebsiteByUrl("https://a")
        assertEquals(listOf("B"), savedWebsites { it.size == 1 }.map { it.title })
    }
}
