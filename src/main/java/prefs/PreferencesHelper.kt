/*
 * Exposes the raw preferences, and callers read and write keys on it directly.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's own preferences, "scheduler_status". */
class PreferencesHelper(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("scheduler_status", Context.MODE_PRIVATE)
}
