/*
 * Finds the launcher activity the app declares and builds it with its launch intent. It then idles
 * the main looper so startup work finishes, sends one method on the status_alarm_channel with no
 * arguments, and prints success, error or not-implemented.
 */
package com.evnero.scheduler;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the app from its launcher under
 * Robolectric, plays the Flutter side's part with one call on the method channel and prints the
 * answer. The method is -Dstart.method (default getPlatformVersion).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // If the app declares no launcher activity, this intent is null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException unless the launcher is MainActivity or a subclass
        // of it, which is needed because the Flutter engine is read from it.
        Class<? extends MainActivity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String method = System.getProperty("start.method", "getPlatformVersion");
        // Only a reply given before invokeMethod returns is printed, since nothing idles the
        // looper afterwards.
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().invokeMethod(
                "com.evnero.scheduler/status_alarm_channel", method, null, new MethodChannel.Result() {
                    @Override public void success(Object result) { System.out.println(launcher.getSimpleName() + " answered " + method + ": " + result); }
                    @Override public void error(String code, String message, Object details) { System.out.println("error " + code + ": " + message); }
                    @Override public void notImplemented() { System.out.println(method + " is not implemented"); }
                });
    }
}
