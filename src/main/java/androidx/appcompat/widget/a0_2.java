package androidx.appcompat.widget;

import android.content.Context;
import android.content.SharedPreferences;

import dao.StatusDao;

/**
 * The app's preferences wrapper: {@code y} is the shared preferences the Flutter side and the
 * billing code write ("FlutterSharedPreferences"), or, built on the DAO, its live list of unshared
 * statuses.
 */
public final class a0_2 {
    public final Object y;

    public a0_2(Context context, int mode) {
        this.y = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    public a0_2(StatusDao dao) {
        this.y = dao.getUnsharedStatuses();
    }

    private SharedPreferences prefs() {
        return (SharedPreferences) y;
    }

    /** Whether the user is paid, as MainActivity and the upgrade sheet store it. */
    public boolean t() {
        return prefs().getBoolean("flutter.isProUser", false);
    }

    /** Stores the paid flag. */
    public void y(boolean isProUser) {
        prefs().edit().putBoolean("flutter.isProUser", isProUser).apply();
    }

    /** The package of the app chosen to share to, or null when none was chosen. */
    public String s() {
        return prefs().getString("packageName", null);
    }
}
