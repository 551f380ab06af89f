/*
 * A touch listener for the story view that maps a finger going down and coming up onto the
 * progress bar's pause and start.
 */
package storyplayer

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.evnero.scheduler.statusDep.StoryPlayerOld

/** Holding a finger on the story pauses it; lifting it resumes. */
class StoryTouchListener(private val player: StoryPlayerOld) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // event.action is compared whole, so moves, second-finger pointer events and other actions
        // change nothing. CANCEL resumes as well, so a gesture taken over by a parent never leaves
        // the story paused.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> player.binding.progressView.pauseProgress()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> player.binding.progressView.startProgress()
        }
        // Consuming every event, DOWN included, is what makes Android deliver the matching UP to
        // this listener.
        return true
    }
}
