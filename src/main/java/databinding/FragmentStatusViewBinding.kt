/*
 * Finds the status viewer's views: the progress bars, tap areas, video, text and image. The ad
 * banner and time label stay private behind setters.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.databinding.ViewDataBinding
import com.evnero.scheduler.R
import jp.shts.android.storiesprogressview.StoriesProgressView

class FragmentStatusViewBinding(root: View) : ViewDataBinding(root) {
    @JvmField val stories: StoriesProgressView = root.findViewById(R.id.stories)
    @JvmField val prevArea: View = root.findViewById(R.id.prevArea)
    @JvmField val nextArea: View = root.findViewById(R.id.nextArea)
    @JvmField val videoView: VideoView = root.findViewById(R.id.videoView)
    @JvmField val textView: TextView = root.findViewById(R.id.textView)
    @JvmField val imageView: ImageView = root.findViewById(R.id.imageView)
    private val adBanner: View = root.findViewById(R.id.adBanner)
    private val timeText: TextView = root.findViewById(R.id.timeText)

    /**
     * A premium user gets the banner hidden, and everyone else sees it.
     */
    fun setPremium(premium: Boolean) { adBanner.visibility = if (premium) View.GONE else View.VISIBLE }

    /**
     * A null time clears the label.
     */
    fun setTime(time: String?) { timeText.text = time }
}
