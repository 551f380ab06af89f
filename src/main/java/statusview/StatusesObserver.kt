/*
 * Logs each new list's size at debug level under the tag StatusView and keeps no state.
 */
package statusview

import android.util.Log
import androidx.lifecycle.Observer
import model.Status

object StatusesObserver : Observer<List<Status>> {
    override fun onChanged(value: List<Status>) {
        Log.d("StatusView", "statuses: ${value.size}")
    }
}
