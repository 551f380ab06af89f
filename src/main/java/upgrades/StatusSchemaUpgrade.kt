package upgrades

import migration.SchemaMigration
import sqlite.SqlDatabase

/** Version 1 of `statusTable` had every column but `uploaded`; it is added as version 2 declares it. */
class StatusSchemaUpgrade : SchemaMigration(1, 2) {
    override fun migrate(db: SqlDatabase) =
        db.execSQL("ALTER TABLE `statusTable` ADD COLUMN `uploaded` INTEGER NOT NULL DEFAULT FALSE")
}
