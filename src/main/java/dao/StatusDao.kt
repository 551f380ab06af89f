/*
 * Stores statuses. Marking one as shared drops it from the live list of unshared statuses.
 */
package dao

import androidx.lifecycle.LiveData
import model.Status

interface StatusDao {
    fun insert(status: Status): Long

    /** The statuses not yet shared, oldest first, re-read after every write to the table. */
    fun getUnsharedStatuses(): LiveData<List<Status>>

    fun markShared(status: Status)
}
