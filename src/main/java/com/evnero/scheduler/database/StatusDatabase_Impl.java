/*
 * Room implementation of StatusDatabase at schema version 2, with one table, statusTable.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens that
 * table, then hands it to the configured SQLite helper factory. Room calls the delegate's hooks
 * when the file is opened, created or migrated. onOpen saves the live database and starts the
 * invalidation tracker, which watches statusTable. statusDao() lazily creates one StatusDaoImpl
 * that all callers share.
 */
package com.evnero.scheduler.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.StatusDao;
import dao.StatusDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import upgrades.StatusSchemaUpgrade;

public final class StatusDatabase_Impl extends StatusDatabase {

    /**
     * Cached DAO. It is volatile so the unlocked read in statusDao() sees a fully built instance.
     */
    public volatile StatusDao statusDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to Delegate is the schema version. Older files are upgraded through
        // migrations such as the one getAutoMigrations returns.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The column list, nullability and the FALSE default of uploaded must match the
                // expected TableInfo in onValidateSchema, or opening the file fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `statusTable` (`statusType` TEXT NOT NULL, `mediaPath` TEXT, `statusText` TEXT, `caption` TEXT, `timestamp` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL DEFAULT FALSE, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema identity hash. It must equal the first hash passed to
                // RoomOpenHelper, which compares the two on open to detect a changed schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05ccdb457fc71cb64fbb8ab9f8b31fee')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `statusTable`");
                List<RoomDatabase.Callback> list = StatusDatabase_Impl.this.mCallbacks;
                if (list != null)
                    for (int i = 0; i < list.size(); i++)
                        Objects.requireNonNull(StatusDatabase_Impl.this.mCallbacks.get(i));
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> list = StatusDatabase_Impl.this.mCallbacks;
                if (list != null)
                    for (int i = 0; i < list.size(); i++)
                        Objects.requireNonNull(StatusDatabase_Impl.this.mCallbacks.get(i));
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the tracker is set up and before callbacks run, so
                // both can already use it.
                StatusDatabase_Impl.this.mDatabase = _db;
                StatusDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> list = StatusDatabase_Impl.this.mCallbacks;
                if (list != null)
                    for (int i = 0; i < list.size(); i++)
                        StatusDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Seven expected columns. In each Column the third argument marks NOT NULL and the
                // fourth is the position in the primary key, so only id (1) is a key.
                HashMap hashMap = new HashMap(7);
                hashMap.put("statusType", new TableInfo.Column("statusType", "TEXT", true, 0, null, 1));
                hashMap.put("mediaPath", new TableInfo.Column("mediaPath", "TEXT", false, 0, null, 1));
                hashMap.put("statusText", new TableInfo.Column("statusText", "TEXT", false, 0, null, 1));
                hashMap.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, "FALSE", 1));
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // Empty foreign-key and index sets, since the table declares neither; any found on
                // disk would make validation fail.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo _infoCachedStatus = new TableInfo("statusTable", hashMap, hashSet, hashSet2);
                TableInfo _infoCachedStatus2 = TableInfo.read(db, "statusTable");
                // Compares the expected table with what TableInfo.read finds on disk. On
                // mismatch, the message prints both so the differing column shows up.
                return !_infoCachedStatus.equals(_infoCachedStatus2) ? new RoomOpenHelper.ValidationResult(false, "statusTable(com.evnero.scheduler.database.models.Status).\n Expected:\n" + _infoCachedStatus + "\n Found:\n" + _infoCachedStatus2) : new RoomOpenHelper.ValidationResult(true, null);
            }

        }, "05ccdb457fc71cb64fbb8ab9f8b31fee", "ff8f10b4890bf8248ee307eb9358e7f8");

        Context context = configuration.context;
        String str = configuration.name;
        // Only the context is checked here; the name is passed on as given.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, str, openHelper, false));
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // StatusDao needs no type converters, so its entry is an empty list.
        hashMap.put(StatusDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // statusTable is the only observed table; writes to it notify observers registered through
        // this tracker.
        return new InvalidationTracker(this, hashMap, hashMap2, "statusTable");
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // The spec map is not used. StatusSchemaUpgrade is the only automatic migration and needs
        // no AutoMigrationSpec, which matches the empty set below.
        return Arrays.asList(new Migration[]{new StatusSchemaUpgrade()});
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public StatusDao statusDao() {
        StatusDao _dao;
        // Fast path without locking once the DAO exists.
        if (this.statusDao != null) {
            return this.statusDao;
        }
        synchronized (this) {
            // Rechecked under the lock, so two threads racing here still share one StatusDaoImpl.
            if (this.statusDao == null) {
                this.statusDao = new StatusDaoImpl(this);
            }
            _dao = this.statusDao;
        }
        return _dao;
    }
}
