/*
 * Keeps one Room database of saved favourites for the whole process and builds it lazily on the
 * first call to getInstance.
 */
package `in`.jallaro.aivoicegenerators

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/** The favourites' database; AppDatabase_Impl is its Room implementation. */
@Database(entities = [WebsiteEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun websiteDao(): WebsiteDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /** The one database of the process, built on first use. */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // applicationContext keeps a passed-in activity from being held for the life of
                // the process.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "websites.db")
                    .build()
                    .also { instance = it }
            }
    }
}
