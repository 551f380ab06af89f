/*
 * Glide calls back here when the story image finishes loading; only success starts the progress
 * bar, so a failed image leaves the story standing still. Both callbacks return false, which
 * leaves Glide's own handling of the result untouched.
 */
package storyplayer

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener
import com.evnero.scheduler.statusDep.StoryPlayerOld

/** Starts the story's progress once its image is on screen. */
class StoryImageListener(private val player: StoryPlayerOld) : RequestListener<Drawable> {
    override fun onLoadFailed(e: Exception?, model: Any?) = false

    override fun onResourceReady(resource: Drawable, model: Any?): Boolean {
        player.binding.progressView.startProgress()
        return false
    }
}
