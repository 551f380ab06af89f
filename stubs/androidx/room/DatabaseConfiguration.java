// Stand-in for Room's DatabaseConfiguration: what the generated database needs to open its file.
package androidx.room;

import android.content.Context;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;

public class DatabaseConfiguration {
    public final Context context;
    public final String name;
    /**
     * This is fixed, unlike Room, which takes the factory set on the builder.
     */
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory = SupportSQLiteOpenHelper::new;
    final List<Migration> migrations = new ArrayList<>();

    DatabaseConfiguration(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
