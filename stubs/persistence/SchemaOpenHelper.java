// Stand-in for Room's RoomOpenHelper: creates, migrates and validates the schema the generated database describes.
package persistence;

import migration.SchemaMigration;
import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

public class SchemaOpenHelper extends SqlOpenHelper.Callback {
    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SqlDatabase db);

        public abstract void dropAllTables(SqlDatabase db);

        public abstract void onCreate(SqlDatabase db);

        public abstract void onOpen(SqlDatabase db);

        public abstract void onPreMigrate(SqlDatabase db);

        public abstract void onPostMigrate(SqlDatabase db);

        public abstract ValidationResult onValidateSchema(SqlDatabase db);
    }

    public static class ValidationResult {
        public final boolean isValid;
        public final String expectedFoundMsg;

        public ValidationResult(boolean isValid, String expectedFoundMsg) {
            this.isValid = isValid;
            this.expectedFoundMsg = expectedFoundMsg;
        }
    }

    private final DatabaseConfig config;
    private final Delegate delegate;

    public SchemaOpenHelper(DatabaseConfig config, Delegate delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.config = config;
        this.delegate = delegate;
    }

    @Override
    public void onCreate(SqlDatabase db) {
        delegate.createAllTables(db);
        delegate.onCreate(db);
    }

    @Override
    public void onUpgrade(SqlDatabase db, int oldVersion, int newVersion) {
        delegate.onPreMigrate(db);
        for (int v = oldVersion; v < newVersion; ) {
            SchemaMigration step = null;
            for (SchemaMigration m : config.migrations)
                if (m.startVersion == v && m.endVersion <= newVersion && (step == null || m.endVersion > step.endVersion)) step = m;
            if (step == null)
                throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
            step.migrate(db);
            v = step.endVersion;
        }
        ValidationResult result = delegate.onValidateSchema(db);
        if (!result.isValid) throw new IllegalStateException("Migration didn't properly handle: " + result.expectedFoundMsg);
        delegate.onPostMigrate(db);
    }

    @Override
    public void onOpen(SqlDatabase db) {
        delegate.onOpen(db);
    }
}
