/*
 * Finds the story player's views once: the per-story progress bars, the image, the video player,
 * and the story text, title and description.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.evnero.scheduler.R
import com.evnero.scheduler.statusDep.StoryPlayerProgressView
import com.google.android.exoplayer2.ui.PlayerView

class ActivityStoryPlayerBinding(root: View) : ViewDataBinding(root) {
    /**
     * A custom view whose listener gets loadImage for each story and onStoriesFinished after the
     * last one.
     */
    @JvmField val progressView: StoryPlayerProgressView = root.findViewById(R.id.progressView)
    @JvmField val storyImage: ImageView = root.findViewById(R.id.storyImage)
    @JvmField val playerView: PlayerView = root.findViewById(R.id.playerView)
    @JvmField val storyText: TextView = root.findViewById(R.id.storyText)
    @JvmField val storyTitle: TextView = root.findViewById(R.id.storyTitle)
    @JvmField val storyDescription: TextView = root.findViewById(R.id.storyDescription)
}
