// Stand-in for Room's RoomOpenHelper: creates, migrates and validates the schema the generated database describes.
package androidx.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportSQLiteDatabase db);

        public abstract void dropAllTables(SupportSQLiteDatabase db);

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onOpen(SupportSQLiteDatabase db);

        public abstract void onPreMigrate(SupportSQLiteDatabase db);

        public abstract void onPostMigrate(SupportSQLiteDatabase db);

        public abstract ValidationResult onValidateSchema(SupportSQLiteDatabase db);
    }

    public static class ValidationResult {
        public final boolean isValid;
        public final String expectedFoundMsg;

        public ValidationResult(boolean isValid, String expectedFoundMsg) {
            this.isValid = isValid;
            this.expectedFoundMsg = expectedFoundMsg;
        }
    }

    private final DatabaseConfiguration config;
    private final Delegate delegate;

    /**
     * Both hashes are ignored, so no identity hash is ever written or checked; Room stores it on
     * create and migrate and throws on open when it differs.
     */
    public RoomOpenHelper(DatabaseConfiguration config, Delegate delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.config = config;
        this.delegate = delegate;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        delegate.createAllTables(db);
        delegate.onCreate(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.onPreMigrate(db);
        for (int v = oldVersion; v < newVersion; ) {
            Migration step = null;
            for (Migration m : config.migrations)
                if (m.startVersion == v && m.endVersion <= newVersion && (step == null || m.endVersion > step.endVersion)) step = m;
            // Room would instead drop and recreate every table at this point when destructive
            // fallback is allowed.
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
    public void onOpen(SupportSQLiteDatabase db) {
        delegate.onOpen(db);
    }
}
