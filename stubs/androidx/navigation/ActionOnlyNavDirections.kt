// Stand-in for AndroidX Navigation's ActionOnlyNavDirections: an action id without arguments.
package androidx.navigation

import android.os.Bundle

data class ActionOnlyNavDirections(override val actionId: Int) : NavDirections {
    override val arguments: Bundle get() = Bundle()
}
