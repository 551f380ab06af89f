// Stand-in for Material TabLayout: one tab (a TextView) per pager page, titled by the adapter.
package com.google.android.material.tabs

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class TabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun setupWithViewPager(pager: ViewPager) {
        removeAllViews()
        // Tabs are built once and ignore later adapter changes, which TabLayout follows.
        val adapter = pager.adapter ?: return
        for (i in 0 until adapter.getCount()) addView(TextView(context).apply {
            text = adapter.getPageTitle(i)
            setOnClickListener { pager.currentItem = i }
        })
    }
}
