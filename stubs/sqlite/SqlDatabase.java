// Stand-in for AndroidX SupportSQLiteDatabase: wraps an android.database.sqlite.SQLiteDatabase.
package sqlite;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class SqlDatabase {
    final SQLiteDatabase db;

    public SqlDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    public Cursor query(String sql, String... args) {
        return db.rawQuery(sql, args);
    }

    public long insert(String sql, Object... args) {
        try (SQLiteStatement st = db.compileStatement(sql)) {
            for (int i = 0; i < args.length; i++) DatabaseUtils.bindObjectToProgram(st, i + 1, args[i]);
            return st.executeInsert();
        }
    }
}
