/*
 * Persists website records in the `websites` SQLite table through Room, covering insert,
 * delete-by-URL and an observable read of every row. Both writes go through
 * CoroutinesRoom.execute, which runs them off the caller's thread inside a database transaction
 * and resumes the given coroutine Continuation when done. The insertion adapter and the delete
 * statement are built once in the constructor and reused by every call on the same RoomDatabase.
 * Reads return LiveData that Room's invalidation tracker refreshes whenever the `websites` table
 * changes.
 */
package in.jallaro.aivoicegenerators;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class WebsiteDao_Impl implements WebsiteDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfDeleteWebsiteByUrl;
    private final EntityInsertionAdapter<WebsiteEntity> __insertionAdapterOfWebsiteEntity;

    public WebsiteDao_Impl(RoomDatabase _db) {
        this.__db = _db;
        // Built once per DAO so the compiled INSERT statement is reused across inserts instead of
        // being prepared each time.
        this.__insertionAdapterOfWebsiteEntity = new EntityInsertionAdapter<WebsiteEntity>(_db) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE overwrites a row that clashes on a unique key, so inserting an
                // entity whose id is already stored replaces that row; nullif turns an id of 0
                // into NULL, so a new entity with id 0 goes in with a NULL id rather than 0.
                return "INSERT OR REPLACE INTO `websites` (`id`,`title`,`description`,`websiteUrl`,`favorite`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, WebsiteEntity value) {
                // The id is always bound as a number, even when it is 0, because the nullif in the
                // query handles that case.
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getWebsiteUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWebsiteUrl());
                }
                // The boolean is stored as 1 or 0; getAllWebsites reads any non-zero value back as
                // true.
                stmt.bindLong(5, value.getFavorite() ? 1L : 0L);
            }
        };
        // A shared statement hands out one prepared statement at a time; every acquire must be
        // paired with a release.
        this.__preparedStmtOfDeleteWebsiteByUrl = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM websites WHERE websiteUrl = ?";
                return query;
            }
        };
    }

    @Override
    public Object insertWebsite(final WebsiteEntity website, Continuation<? super Unit> continuation) {
        // The true argument asks Room to run the callable as a transaction, and the Continuation
        // parameter lets Kotlin callers invoke this as a suspend function.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful is reached only if the insert does not throw; otherwise
                // endTransaction rolls the insert back.
                WebsiteDao_Impl.this.__db.beginTransaction();
                try {
                    WebsiteDao_Impl.this.__insertionAdapterOfWebsiteEntity.insert(website);
                    WebsiteDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    WebsiteDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteWebsiteByUrl(final String websiteUrl, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = WebsiteDao_Impl.this.__preparedStmtOfDeleteWebsiteByUrl.acquire();
                // A null URL binds SQL NULL, and `websiteUrl = NULL` matches no row, so nothing is
                // deleted.
                if (websiteUrl == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, websiteUrl);
                }
                try {
                    WebsiteDao_Impl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        WebsiteDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        WebsiteDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    // Releasing in the outer finally returns the statement even when the delete or
                    // the transaction throws.
                    WebsiteDao_Impl.this.__preparedStmtOfDeleteWebsiteByUrl.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<WebsiteEntity>> getAllWebsites() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM websites", 0);
        // The query reruns each time the `websites` table is invalidated by a write, and the
        // LiveData emits the new list; false means the read is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"websites"}, false, new Callable<List<WebsiteEntity>>() {
            @Override
            public List<WebsiteEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(WebsiteDao_Impl.this.__db, _statement, false, null);
                try {
                    // Each lookup throws if the column is absent, which surfaces a schema mismatch
                    // at once instead of reading wrong columns.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteUrl");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    // Presizing to the cursor's row count avoids regrowing the list, and an empty
                    // table yields an empty list rather than null.
                    List<WebsiteEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        String _tmpWebsiteUrl = _cursor.isNull(_cursorIndexOfWebsiteUrl) ? null : _cursor.getString(_cursorIndexOfWebsiteUrl);
                        boolean _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                        _result.add(new WebsiteEntity(_tmpId, _tmpTitle, _tmpDescription, _tmpWebsiteUrl, _tmpFavorite));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object lives as long as the LiveData's callable, so it is released
                // only when that callable is garbage-collected.
                _statement.release();
            }
        });
    }

    /**
     * An empty list means no type converters are needed to map these columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
