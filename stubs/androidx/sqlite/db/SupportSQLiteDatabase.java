// Stand-in for AndroidX SupportSQLiteDatabase: wraps an android.database.sqlite.SQLiteDatabase.
package androidx.sqlite.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A concrete class here, where AndroidX declares SupportSQLiteDatabase as an interface.
 */
public class SupportSQLiteDatabase {
    final SQLiteDatabase db;

    SupportSQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor query(String query) {
        return db.rawQuery(query, null);
    }

    public long insert(String table, int conflictAlgorithm, ContentValues values) {
        return db.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }
}
