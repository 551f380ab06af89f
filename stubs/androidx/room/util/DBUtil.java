// Stand-in for Room's DBUtil: drops the sync triggers of full-text tables after a migration.
package androidx.room.util;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

public final class DBUtil {
    public static void dropFtsSyncTriggers(SupportSQLiteDatabase db) {
        List<String> triggers = new ArrayList<>();
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")) {
            while (c.moveToNext()) triggers.add(c.getString(0));
        }
        for (String t : triggers)
            if (t.startsWith("room_fts_content_sync_")) db.execSQL("DROP TRIGGER IF EXISTS " + t);
    }
}
