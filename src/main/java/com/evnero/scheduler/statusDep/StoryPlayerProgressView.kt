/*
 * Lays out equal-width horizontal bars and animates them one after another. Each bar fills from 0
 * to 100 over the display time, the next bar then starts, and after the last one the listener gets
 * onStoriesFinished. loadImage(i) is called as each bar starts. Set the display time and listener
 * before setProgressBarsCount, because it starts the first bar at once; with 3000 ms and three
 * bars the stories finish after about 9000 ms.
 */
package com.evnero.scheduler.statusDep

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar

/** One bar per story; each story runs for the display time set before it starts. */
class StoryPlayerProgressView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface StoryPlayerListener {
        fun loadImage(i: Int)
        fun onStoriesFinished()
    }

    @JvmField var progressAnimator: ValueAnimator? = null
    /**
     * Set on cancel so that the end callback that follows it does not advance to the next bar.
     */
    @JvmField var animationCancelled = false
    private var displayTime = 3000
    private var listener: StoryPlayerListener? = null
    private val bars = ArrayList<ProgressBar>()

    fun setSingleStoryDisplayTime(ms: Int) { displayTime = ms }

    fun setStoryPlayerListener(l: StoryPlayerListener) { listener = l }

    /**
     * Rebuilds the bars from scratch. play(0) runs right away and its updates write to bars[0], so
     * count must be at least one.
     */
    fun setProgressBarsCount(count: Int) {
        removeAllViews()
        bars.clear()
        repeat(count) {
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            bars += bar
            addView(bar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        play(0)
    }

    private fun play(i: Int) {
        animationCancelled = false
        // A new animator replaces the field for each bar, so pause and start act only on the
        // current story.
        progressAnimator = ValueAnimator.ofInt(0, 100).setDuration(displayTime.toLong()).apply {
            addUpdateListener { bars[i].progress = it.animatedValue as Int }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) { animationCancelled = true }

                override fun onAnimationEnd(animation: Animator) {
                    if (animationCancelled) return
                    if (i + 1 < bars.size) play(i + 1) else listener?.onStoriesFinished()
                }
            })
            start()
        }
        listener?.loadImage(i)
    }

    fun startProgress() {
        val animator = progressAnimator ?: return
        // Resumes a paused bar, starts one that has not started, and leaves a running bar alone.
        if (animator.isPaused) animator.resume() else if (!animator.isStarted) animator.start()
    }

    fun pauseProgress() { progressAnimator?.pause() }
}
