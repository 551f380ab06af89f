/*
 * Callback for AppListAdapter rows; because it is a fun interface, a Kotlin lambda can implement
 * it.
 */
package ui

import common.AppInfo

fun interface AppSelectionListener { fun onAppSelected(appInfo: AppInfo) }
