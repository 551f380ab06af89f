// Stand-in for AndroidX Navigation's ActionOnlyNavDirections: an action id without arguments.
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionDirections(override val actionId: Int) : NavDirections {
    override val arguments: Bundle get() = Bundle()
}
