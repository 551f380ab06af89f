/*
 * Packs the schedule dialog's status type, optional URI list and optional text into a bundle and
 * reads them back under the same keys.
 */
package schedule

import android.os.Bundle
import androidx.navigation.NavArgs
import java.io.Serializable

class UriList(val items: List<String>) : Serializable

class ScheduleDialogArgs(val statusType: String, val uriList: UriList?, val text: String?) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("statusType", statusType)
        putSerializable("uriList", uriList)
        putString("text", text)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ScheduleDialogArgs(
            bundle.getString("statusType")!!, bundle.getSerializable("uriList") as UriList?, bundle.getString("text"))
    }
}
