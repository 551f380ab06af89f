/*
 * Checks which of the listed packages are installed and fills the fragment's list with them, then
 * swaps the loading view for a result.
 */
package com.evnero.scheduler.fragments.appSelection

import android.content.pm.PackageManager
import android.view.View
import common.AppInfo

/** Fills the fragment's items with the installed messenger apps; shows them, or the action button when none. */
class InstalledAppsLoader(private val fragment: WhatsappCheckFragment) : Runnable {
    override fun run() {
        // A detached fragment has no context, so the loader returns without touching the views.
        val pm = (fragment.context ?: return).packageManager
        // Cleared first, so each rerun from the action button rebuilds the list without
        // duplicates.
        fragment.items.clear()
        for ((pkg, name) in APPS) try {
            // Throws NameNotFoundException for a package that is not installed, and the catch
            // skips it.
            pm.getPackageInfo(pkg, 0)
            fragment.items.add(AppInfo(pkg, name))
        } catch (e: PackageManager.NameNotFoundException) {
        }
        fragment.binding.loadingView.visibility = View.GONE
        if (fragment.items.isEmpty()) fragment.binding.actionButton.visibility = View.VISIBLE else fragment.showAppList()
    }

    private companion object {
        val APPS = listOf("com.whatsapp" to "WhatsApp", "com.whatsapp.w4b" to "WhatsApp Business")
    }
}
