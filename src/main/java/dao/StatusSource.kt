/*
 * Queries once when built, so every holder shares that one self-refreshing list.
 */
package dao

import androidx.lifecycle.LiveData
import model.Status

/** The DAO's live list of statuses not yet shared. */
class StatusSource(dao: StatusDao) {
    @JvmField val statuses: LiveData<List<Status>> = dao.getUnsharedStatuses()
}
