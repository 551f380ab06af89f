package com.evnero.scheduler.database;

import android.content.Context;

import androidx.room.InvalidationTracker;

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

import migration.MigrationSpec;
import migration.SchemaMigration;

import persistence.BaseDatabase;
import persistence.DatabaseConfig;
import persistence.SchemaOpenHelper;

import schema.DbUtil;
import schema.TableSchema;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

import upgrades.StatusSchemaUpgrade;

public final class StatusDatabase_Impl extends StatusDatabase {

    public volatile StatusDao statusDao;

    @Override
    public SqlOpenHelper createOpenHelper(DatabaseConfig configuration) {
        // The 2 is passed as the schema version, and the two hash strings after the delegate
        // belong with it.
        SchemaOpenHelper openHelper = new SchemaOpenHelper(configuration, new SchemaOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SqlDatabase db) {
                // These column definitions must match onValidateSchema exactly: types, NOT NULL,
                // primary key position and the "FALSE" default on uploaded. Any difference fails
                // validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `statusTable` (`statusType` TEXT NOT NULL, `mediaPath` TEXT, `statusText` TEXT, `caption` TEXT, `timestamp` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL DEFAULT FALSE, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 with INSERT OR REPLACE keeps a single row. The hash stored here
                // is the same string passed as the first hash to the delegate below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05ccdb457fc71cb64fbb8ab9f8b31fee')");
            }

            @Override
            public void dropAllTables(SqlDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `statusTable`");
                // On drop, each registered callback is only null-checked; no callback method is
                // called.
                List<BaseDatabase.Callback> list = StatusDatabase_Impl.this.callbacks;
                if (list != null)
                    for (int i = 0; i < list.size(); i++)
                        Objects.requireNonNull(StatusDatabase_Impl.this.callbacks.get(i));
            }

            @Override
            public void onCreate(SqlDatabase _db) {
                // As on drop, callbacks are only null-checked here.
                List<BaseDatabase.Callback> list = StatusDatabase_Impl.this.callbacks;
                if (list != null)
                    for (int i = 0; i < list.size(); i++)
                        Objects.requireNonNull(StatusDatabase_Impl.this.callbacks.get(i));
            }

            @Override
            public void onOpen(SqlDatabase _db) {
                // The database field is set before the invalidation tracker and the callbacks run,
                // so both see the opened database.
                StatusDatabase_Impl.this.database = _db;
                StatusDatabase_Impl.this.initInvalidationTracker(_db);
                List<BaseDatabase.Callback> list = StatusDatabase_Impl.this.callbacks;
                if (list != null)
                    for (int i = 0; i < list.size(); i++)
                        StatusDatabase_Impl.this.callbacks.get(i).onDatabaseOpened(_db);
            }

            @Override
            public void onPreMigrate(SqlDatabase _db) {
            }

            @Override
            public void onPostMigrate(SqlDatabase _db) {
                DbUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public SchemaOpenHelper.ValidationResult onValidateSchema(SqlDatabase db) {
                // Capacity 7 matches the seven columns below.
                HashMap hashMap = new HashMap(7);
                hashMap.put("statusType", new TableSchema.Column("statusType", "TEXT", true, 0, null, 1));
                hashMap.put("mediaPath", new TableSchema.Column("mediaPath", "TEXT", false, 0, null, 1));
                hashMap.put("statusText", new TableSchema.Column("statusText", "TEXT", false, 0, null, 1));
                hashMap.put("caption", new TableSchema.Column("caption", "TEXT", false, 0, null, 1));
                hashMap.put("timestamp", new TableSchema.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("uploaded", new TableSchema.Column("uploaded", "INTEGER", true, 0, "FALSE", 1));
                hashMap.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableSchema _infoCachedStatus = new TableSchema("statusTable", hashMap, hashSet, hashSet2);
                TableSchema _infoCachedStatus2 = TableSchema.read(db, "statusTable");
                // Compares the expected table with what TableSchema.read finds on disk. On
                // mismatch, the message prints both so the differing column shows up.
                return !_infoCachedStatus.equals(_infoCachedStatus2) ? new SchemaOpenHelper.ValidationResult(false, "statusTable(com.evnero.scheduler.database.models.Status).\n Expected:\n" + _infoCachedStatus + "\n Found:\n" + _infoCachedStatus2) : new SchemaOpenHelper.ValidationResult(true, null);
            }

        }, "05ccdb457fc71cb64fbb8ab9f8b31fee", "ff8f10b4890bf8248ee307eb9358e7f8");

        Context context = configuration.context;
        String str = configuration.name;
        // Fails before the open helper factory is reached if no context was configured.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.openHelperFactory.create(new SqlOpenHelper.Configuration(context, str, openHelper, false));
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getTypeConvertersByDao() {
        HashMap hashMap = new HashMap();
        // StatusDao needs no type converters.
        hashMap.put(StatusDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Only statusTable is tracked for invalidation.
        return new InvalidationTracker(this, hashMap, hashMap2, "statusTable");
    }

    @Override
    public List<SchemaMigration> getAutoMigrations(Map<Class<? extends MigrationSpec>, MigrationSpec> map) {
        // One auto-migration, StatusSchemaUpgrade, is applied. No migration specs are required for
        // it.
        return Arrays.asList(new SchemaMigration[]{new StatusSchemaUpgrade()});
    }

    @Override
    public Set<Class<? extends MigrationSpec>> getRequiredMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public StatusDao statusDao() {
        // The DAO is created lazily. The volatile field lets the unlocked read see a fully built
        // instance. The second check inside the lock makes sure only one StatusDaoImpl is ever
        // created.
        StatusDao _dao;
        if (this.statusDao != null) {
            return this.statusDao;
        }
        synchronized (this) {
            if (this.statusDao == null) {
                this.statusDao = new StatusDaoImpl(this);
            }
            _dao = this.statusDao;
        }
        return _dao;
    }
}
