/*
 * Declares the three operations on the websites table: save a row, delete rows by URL, and watch
 * all rows.
 */
package `in`.jallaro.aivoicegenerators

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The favourites' queries; WebsiteDao_Impl carries them out. */
@Dao
interface WebsiteDao {
    /**
     * With REPLACE, an existing id overwrites its row. URL is not a key, so the same URL can be
     * saved twice.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWebsite(website: WebsiteEntity)

    @Query("DELETE FROM websites WHERE websiteUrl = :websiteUrl")
    suspend fun deleteWebsiteByUrl(websiteUrl: String)

    @Query("SELECT * FROM websites")
    fun getAllWebsites(): LiveData<List<WebsiteEntity>>
}
