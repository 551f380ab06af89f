// Stand-in for AndroidX Navigation's NavHostFragment.findNavController(fragment): the controller set up for the fragment's activity.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

class NavHostFragment {
    companion object {
        /**
         * Looks up by activity only, not by the fragment's parents or view.
         */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController =
            fragment.activity?.let { NavController.controllers[it] } ?: throw IllegalStateException("Fragment $fragment does not have a NavController set")
    }
}
