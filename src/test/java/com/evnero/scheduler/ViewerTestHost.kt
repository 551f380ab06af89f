/*
 * Helpers that host a single fragment inside a bare AppCompatActivity and advance the main looper
 * in small steps.
 */
package com.evnero.scheduler

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The host's part only: an app-compat activity whose NavController has no earlier destination. */
fun <F : Fragment> hostFragment(fragment: F, args: Bundle): ActivityController<AppCompatActivity> {
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    // The NavController is created for the content view before the fragment is added, and no graph
    // is set on it.
    NavController(host.get(), android.R.id.content)
    // Arguments are set before the transaction, so the fragment has them from onCreate on.
    fragment.arguments = args
    // commitNow runs the transaction synchronously, so the fragment's view exists when it returns.
    host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    idleFor(0)
    return host
}

/** Runs the main looper for ms, in steps short enough for animation frames to keep time. */
fun idleFor(ms: Long) {
    // With ms = 25 the loop runs steps of 10, 10 and 5 ms. With ms = 0 it runs no step, only the
    // first idle for tasks already due.
    shadowOf(Looper.getMainLooper()).idle()
    for (t in 0 until ms step 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(10, ms - t)))
}
