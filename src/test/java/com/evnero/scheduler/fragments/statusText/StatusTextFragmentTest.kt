/*
 * Checks that StatusTextFragment's next button stays visible while its text field holds at least
 * one character and hides once the field is empty.
 */
package com.evnero.scheduler.fragments.statusText

import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import com.evnero.scheduler.hostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatusTextFragmentTest {
    @Test
    fun nextShowsWhileTheTextIsNotEmpty() {
        val f = StatusTextFragment()
        hostFragment(f, Bundle().apply { putString("text", "ab") })
        val b = f.binding
        assertEquals(VISIBLE, b.next.visibility)
        // Deleting one of the two characters leaves "a", so next must still show.
        b.statusText.editableText.delete(1, 2)
        assertEquals(VISIBLE, b.next.visibility)
        b.statusText.editableText.clear()
        assertEquals(GONE, b.next.visibility)
    }
}
