/*
 * Shows each AppInfo as a padded TextView of its name and reports the tapped item to the
 * AppSelectionListener.
 */
package ui

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import common.AppInfo

class AppListAdapter(private val items: List<AppInfo>, private val listener: AppSelectionListener) : BaseAdapter() {
    override fun getCount() = items.size
    override fun getItem(position: Int) = items[position]
    override fun getItemId(position: Int) = position.toLong()

    /**
     * A recycled convertView is always a TextView made here, so the cast holds. New rows get 48 px
     * padding on each side.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        ((convertView ?: TextView(parent.context).apply { setPadding(48, 48, 48, 48) }) as TextView).apply {
            text = items[position].name
            // The click listener is set again on every bind, so a recycled row reports its current
            // item and not the one it first showed.
            setOnClickListener { listener.onAppSelected(items[position]) }
        }
}
