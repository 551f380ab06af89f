package com.evnero.scheduler

import android.os.Bundle
import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import ng.softcom.android.utils.test.TestActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HostBackboneTest {
    class Probe : Fragment() {
        val calls = ArrayList<String>()
        val data = MutableLiveData<String>()
        override fun onCreate(savedInstanceState: Bundle?) { setHasOptionsMenu(true) }
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = TextView(inflater.context)
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) { data.observe(viewLifecycleOwner) { calls += it } }
        override fun onResume() { calls += "resume" }
        override fun onPause() { calls += "pause" }
        override fun onStop() { calls += "stop" }
        override fun onDestroyView() { calls += "destroyView" }
        override fun onOptionsItemSelected(item: MenuItem) = item.itemId == 7
    }

    @Test
    fun fragmentFollowsHostAndLiveDataDeliversOnlyWhileStarted() {
        val host = Robolectric.buildActivity(TestActivity::class.java).setup()
        val f = Probe()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, f).commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(host.get().findViewById(android.R.id.content), f.view!!.parent)
        f.data.value = "a"
        host.pause().stop()
        f.data.value = "b"
        assertEquals("stop", f.calls.last())
        host.start()
        assertTrue(shadowOf(host.get()).clickMenuItem(7))
        host.resume().pause().stop().destroy()
        assertEquals(listOf("resume", "a", "pause", "stop", "b", "resume", "pause", "stop", "destroyView"), f.calls)
        assertNull(f.activity)
    }
}
