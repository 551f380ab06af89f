/*
 * Rebuilds the story player's navigation argument from a Bundle that holds a parcelable array
 * under "stories".
 */
package storyplayer

import android.os.Bundle
import androidx.navigation.NavArgs
import com.evnero.scheduler.statusDep.StoryModel

class StoryPlayerOldArgs(@JvmField val stories: Array<StoryModel>) : NavArgs {
    companion object {
        /**
         * The elements are cast one by one because the array comes back typed as Parcelable and
         * cannot be cast whole to Array<StoryModel>. A missing key throws at the !!.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            StoryPlayerOldArgs(bundle.getParcelableArray("stories")!!.map { it as StoryModel }.toTypedArray())
    }
}
