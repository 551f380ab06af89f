package dao

import androidx.lifecycle.LiveData
import model.Status
import persistence.BaseDatabase

class StatusDaoImpl(private val db: BaseDatabase) : StatusDao {
    private fun sql() = db.openHelper.writableDatabase

    private fun changed() = db.invalidationTracker.notifyObserversByTableNames("statusTable")

    override fun insert(status: Status): Long = with(status) {
        sql().insert(
            "INSERT OR ABORT INTO `statusTable` (`statusType`,`mediaPath`,`statusText`,`caption`,`timestamp`,`uploaded`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))",
            type, path, text, caption, timestamp, if (uploaded) 1 else 0, id
        )
    }.also { changed() }

    override fun getUnsharedStatuses(): LiveData<List<Status>> =
        db.invalidationTracker.createLiveData(arrayOf("statusTable")) {
            sql().query("SELECT * FROM `statusTable` WHERE `uploaded` = 0 ORDER BY `id`").use { c ->
                fun s(col: String) = c.getString(c.getColumnIndexOrThrow(col))
                fun l(col: String) = c.getLong(c.getColumnIndexOrThrow(col))
                generateSequence { if (c.moveToNext()) c else null }.map {
                    Status(s("statusType"), s("mediaPath"), s("statusText"), s("caption"), l("timestamp"), l("uploaded") != 0L, l("id").toInt())
                }.toList()
            }
        }

    override fun markShared(status: Status) {
        sql().execSQL("UPDATE `statusTable` SET `uploaded` = 1 WHERE `id` = ?", arrayOf(status.id))
        changed()
    }
}
