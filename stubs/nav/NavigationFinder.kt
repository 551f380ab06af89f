// Stand-in for AndroidX Navigation's findNavController(fragment): the controller set up for the fragment's activity.
package nav

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

object NavigationFinder {
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController =
        fragment.activity?.let { NavController.controllers[it] } ?: throw IllegalStateException("Fragment $fragment does not have a NavController set")
}
