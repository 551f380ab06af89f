/*
 * A Room migration from schema 1 to 2 that adds the uploaded flag to existing status rows.
 */
package upgrades

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Version 1 of `statusTable` had every column but `uploaded`; it is added as version 2 declares it. */
class StatusSchemaUpgrade : Migration(1, 2) {
    /**
     * SQLite adds a NOT NULL column only when it has a non-null default, so every existing row
     * reads FALSE, which means not yet shared.
     */
    override fun migrate(db: SupportSQLiteDatabase) =
        db.execSQL("ALTER TABLE `statusTable` ADD COLUMN `uploaded` INTEGER NOT NULL DEFAULT FALSE")
}
