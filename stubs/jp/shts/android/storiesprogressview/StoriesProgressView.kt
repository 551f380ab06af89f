// Stand-in for the StoriesProgressView library: one bar per story, each story timed on the main looper;
// bars up to the current story show dark, those still to come light.
package jp.shts.android.storiesprogressview

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class StoriesProgressView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface StoriesListener {
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    private val timer = Handler(Looper.getMainLooper())
    private val end = Runnable { skip() }
    private var listener: StoriesListener? = null
    private var duration = 2000L
    private var current = -1
    private var left = 0L
    private var startedAt = 0L
    private var paused = false

    fun setStoriesCount(count: Int) {
        removeAllViews()
        val gap = (2 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { setMargins(gap, 0, gap, 0) })
        }
        paintBars()
    }

    /**
     * Only a background colour is set here, whereas the library's bars fill with an animation
     * through each story.
     */
    private fun paintBars() {
        for (i in 0 until childCount) getChildAt(i).setBackgroundColor(if (i <= current) Color.DKGRAY else Color.LTGRAY)
    }

    fun setStoryDuration(ms: Long) { duration = ms }

    fun setStoriesListener(l: StoriesListener) { listener = l }

    fun startStories() {
        current = 0
        run(duration)
    }

    fun skip() {
        if (current < 0) return
        timer.removeCallbacks(end)
        if (current + 1 < childCount) {
            listener?.onNext()
            current++
            run(duration)
        } else {
            current = -1
            listener?.onComplete()
        }
    }

    fun reverse() {
        if (current < 0) return
        timer.removeCallbacks(end)
        listener?.onPrev()
        if (current > 0) current--
        run(duration)
    }

    fun pause() {
        if (current < 0 || paused) return
        paused = true
        timer.removeCallbacks(end)
        left -= SystemClock.uptimeMillis() - startedAt
    }

    fun resume() {
        if (paused) run(left)
    }

    private fun run(ms: Long) {
        paintBars()
        paused = false
        left = ms
        startedAt = SystemClock.uptimeMillis()
        timer.postDelayed(end, ms)
    }
}
