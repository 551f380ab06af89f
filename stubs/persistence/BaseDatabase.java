// Stand-in for Room's RoomDatabase: holds the open helper, the opened database, the invalidation tracker and callbacks.
package persistence;

import androidx.room.InvalidationTracker;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import migration.MigrationSpec;
import migration.SchemaMigration;
import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

public abstract class BaseDatabase {
    public interface Callback {
        void onDatabaseOpened(SqlDatabase db);
    }

    public List<Callback> callbacks;
    public volatile SqlDatabase database;
    private SqlOpenHelper openHelper;
    private InvalidationTracker invalidationTracker;

    void init(DatabaseConfig config) {
        config.migrations.addAll(getAutoMigrations(new HashMap<>()));
        invalidationTracker = createInvalidationTracker();
        openHelper = createOpenHelper(config);
    }

    /** Writes report themselves to the tracker, so there is nothing to install in the file. */
    public void initInvalidationTracker(SqlDatabase db) {
    }

    public SqlOpenHelper getOpenHelper() {
        return openHelper;
    }

    public InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    public abstract SqlOpenHelper createOpenHelper(DatabaseConfig configuration);

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract Map<Class<?>, List<Class<?>>> getTypeConvertersByDao();

    public abstract List<SchemaMigration> getAutoMigrations(Map<Class<? extends MigrationSpec>, MigrationSpec> specs);

    public abstract Set<Class<? extends MigrationSpec>> getRequiredMigrationSpecs();
}
