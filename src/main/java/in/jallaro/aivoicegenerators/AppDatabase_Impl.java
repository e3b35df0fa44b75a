/*
 * Gives AppDatabase its SQLite side: an open helper whose callback creates or drops the one
 * websites table, an invalidation tracker that watches that table, and a lazily made
 * WebsiteDao_Impl. Room calls createOpenHelper and createInvalidationTracker while it sets up the
 * database. When the file is opened, onOpen hands the connection to the base class and starts the
 * tracker, so LiveData queries only refresh after that first open.
 */
package in.jallaro.aivoicegenerators;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Room's implementation of AppDatabase, written out in the style of the generated WebsiteDao_Impl,
 * since the build runs no annotation processing. Room.databaseBuilder finds it by its name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * websiteDao creates this once and every caller shares it; volatile lets the unlocked first
     * check see a fully set reference.
     */
    private volatile WebsiteDao _websiteDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) matches version 1 in AppDatabase's @Database. The two identical strings are
        // the identity and legacy hashes that RoomOpenHelper writes into the file and compares
        // against on later opens.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The columns follow WebsiteEntity. Because id autoincrements, a row inserted with
                // id 0 gets a fresh key. The Boolean favorite is stored as INTEGER NOT NULL, and
                // the three text columns may hold null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `websites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, `websiteUrl` TEXT, `favorite` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `websites`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Lets getAllWebsites' LiveData see each insert and delete.
                internalInitInvalidationTracker(db);
            }
        }, "70d8606eacef0437944c6b823f569847", "70d8606eacef0437944c6b823f569847");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only websites is tracked, so any write to it marks getAllWebsites' LiveData stale and
        // makes it query again.
        return new InvalidationTracker(this, "websites");
    }

    @Override
    public void clearAllTables() {
        // Clearing takes a writable connection and may block, so a call from the main thread is
        // refused.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `websites`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.singletonMap(WebsiteDao.class, WebsiteDao_Impl.getRequiredConverters());
    }

    @Override
    public WebsiteDao websiteDao() {
        if (_websiteDao != null) {
            return _websiteDao;
        }
        synchronized (this) {
            if (_websiteDao == null) {
                _websiteDao = new WebsiteDao_Impl(this);
            }
            return _websiteDao;
        }
    }
}
