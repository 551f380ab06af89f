// Stand-in for AndroidX SupportSQLiteOpenHelper (framework flavour): an SQLiteOpenHelper driving a schema callback.
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlOpenHelper {
    public interface Factory {
        SqlOpenHelper create(Configuration configuration);
    }

    public abstract static class Callback {
        public final int version;

        protected Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SqlDatabase db);

        public abstract void onUpgrade(SqlDatabase db, int oldVersion, int newVersion);

        public abstract void onOpen(SqlDatabase db);
    }

    public static class Configuration {
        final Context context;
        final String name;
        final Callback callback;

        public Configuration(Context context, String name, Callback callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    private final SQLiteOpenHelper helper;
    private SqlDatabase db;

    public SqlOpenHelper(Configuration c) {
        helper = new SQLiteOpenHelper(c.context, c.name, null, c.callback.version) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                c.callback.onCreate(wrap(d));
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
                c.callback.onUpgrade(wrap(d), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase d) {
                c.callback.onOpen(wrap(d));
            }
        };
    }

    private synchronized SqlDatabase wrap(SQLiteDatabase d) {
        if (db == null || db.db != d) db = new SqlDatabase(d);
        return db;
    }

    public SqlDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }
}
