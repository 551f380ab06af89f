// Stand-in for AndroidX SupportSQLiteOpenHelper (framework flavour): an SQLiteOpenHelper driving a schema callback.
package androidx.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SupportSQLiteOpenHelper {
    public interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }

    public abstract static class Callback {
        public final int version;

        protected Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public abstract void onOpen(SupportSQLiteDatabase db);
    }

    public static class Configuration {
        final Context context;
        final String name;
        final Callback callback;

        /**
         * useNoBackupDirectory is ignored, so the file stays in the usual databases folder; the
         * library's framework helper puts a named database in the no-backup folder when it is
         * true.
         */
        public Configuration(Context context, String name, Callback callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    private final SQLiteOpenHelper helper;
    private SupportSQLiteDatabase db;

    public SupportSQLiteOpenHelper(Configuration c) {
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

    private synchronized SupportSQLiteDatabase wrap(SQLiteDatabase d) {
        if (db == null || db.db != d) db = new SupportSQLiteDatabase(d);
        return db;
    }

    public SupportSQLiteDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }
}
