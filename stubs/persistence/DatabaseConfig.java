// Stand-in for Room's DatabaseConfiguration: what the generated database needs to open its file.
package persistence;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import migration.SchemaMigration;
import sqlite.SqlOpenHelper;

public class DatabaseConfig {
    public final Context context;
    public final String name;
    public final SqlOpenHelper.Factory openHelperFactory = SqlOpenHelper::new;
    public final List<SchemaMigration> migrations = new ArrayList<>();

    public DatabaseConfig(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
