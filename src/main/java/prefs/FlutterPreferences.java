/*
 * Reads and writes the paid flag and the chosen package in the preferences file that the Flutter
 * side also uses.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences the Flutter side and the billing code write ("FlutterSharedPreferences"): the paid
 * flag and the package of the app chosen to share to.
 */
public final class FlutterPreferences {
    public final SharedPreferences prefs;

    public FlutterPreferences(Context context, int mode) {
        this.prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    /** Whether the user is paid, as MainActivity and the upgrade sheet store it. */
    public boolean isProUser() {
        // The "flutter." prefix matches how the shared_preferences plugin names its keys, so both
        // sides see the same value. An absent key means the user is not paid.
        return prefs.getBoolean("flutter.isProUser", false);
    }

    /** Stores the paid flag. */
    public void setProUser(boolean isProUser) {
        prefs.edit().putBoolean("flutter.isProUser", isProUser).apply();
    }

    /** The package of the app chosen to share to, or null when none was chosen. */
    public String getSelectedPackageName() {
        // Unlike the paid flag, this key has no prefix.
        return prefs.getString("packageName", null);
    }
}
