/*
 * Reads the serialized story list under "status"; a missing or differently typed value makes the
 * cast throw.
 */
package statusview

import android.os.Bundle
import androidx.navigation.NavArgs
import model.Story
import java.io.Serializable

class StatusViewFragmentArgs(@JvmField val status: StatusStories) : NavArgs {
    class StatusStories(@JvmField val stories: List<Story>) : Serializable

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = StatusViewFragmentArgs(bundle.getSerializable("status") as StatusStories)
    }
}
