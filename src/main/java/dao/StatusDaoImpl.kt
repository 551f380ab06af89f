/*
 * Implements the status DAO with raw SQL on Room's open helper. After each write it notifies
 * Room's invalidation tracker itself, so the live unshared list runs its query again.
 */
package dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import model.Status

class StatusDaoImpl(private val db: RoomDatabase) : StatusDao {
    private fun sql() = db.openHelper.writableDatabase

    /**
     * Writes here bypass Room's generated code. Without this call, live queries on statusTable
     * would not be told of the change.
     */
    private fun changed() = db.invalidationTracker.notifyObserversByTableNames("statusTable")

    override fun insert(status: Status): Long = with(status) {
        sql().insert("statusTable", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
            put("statusType", type); put("mediaPath", path); put("statusText", text); put("caption", caption)
            // id is written only when non-zero, so a new status with id 0 gets its id from SQLite.
            // CONFLICT_ABORT makes a clashing id fail the insert.
            put("timestamp", timestamp); put("uploaded", uploaded); if (id != 0) put("id", id)
        })
    }.also { changed() }

    override fun getUnsharedStatuses(): LiveData<List<Status>> =
        db.invalidationTracker.createLiveData(arrayOf("statusTable")) {
            sql().query("SELECT * FROM `statusTable` WHERE `uploaded` = 0 ORDER BY `id`").use { c ->
                fun s(col: String) = c.getString(c.getColumnIndexOrThrow(col))
                fun l(col: String) = c.getLong(c.getColumnIndexOrThrow(col))
                // One moveToNext per element, and the whole list is built inside use before the
                // cursor closes.
                generateSequence { if (c.moveToNext()) c else null }.map {
                    // uploaded is stored as 0 or 1 and read back as a Boolean by comparing it with
                    // 0.
                    Status(s("statusType"), s("mediaPath"), s("statusText"), s("caption"), l("timestamp"), l("uploaded") != 0L, l("id").toInt())
                }.toList()
            }
        }

    override fun markShared(status: Status) {
        sql().execSQL("UPDATE `statusTable` SET `uploaded` = 1 WHERE `id` = ?", arrayOf(status.id))
        changed()
    }
}
