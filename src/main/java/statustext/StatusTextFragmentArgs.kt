/*
 * Reads the optional "text" argument, and a missing key gives null.
 */
package statustext

import android.os.Bundle
import androidx.navigation.NavArgs

class StatusTextFragmentArgs(@JvmField val text: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = StatusTextFragmentArgs(bundle.getString("text"))
    }
}
