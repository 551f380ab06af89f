/*
 * Exercises StatusTextFragment and ScheduleDialog inside one plain AppCompatActivity per test. The
 * text screen hands its text to the dialog. The dialog previews images and videos from a UriList
 * of file URIs written by image(). Its date and time pickers are driven through the child fragment
 * tagged Picker and read back from the view model's calendar, and scheduling writes a
 * ScheduledStatus to Firestore under the signed-in user. The last test calls isWithinWindow on an
 * unattached dialog, and @After clears the static database and signs out.
 */
package com.evnero.scheduler.schedule;

import static org.junit.Assert.*;

import android.app.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import com.evnero.scheduler.R;
import com.evnero.scheduler.database.StatusDatabase;
import com.evnero.scheduler.dialogs.ScheduleDialog;
import com.evnero.scheduler.fragments.statusText.StatusTextFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import java.io.*;
import java.util.*;
import model.ScheduledStatus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import result.Result;
import schedule.*;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDialogTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @After
    public void reset() {
        StatusDatabase.instance = null;
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void textScreenShowsNextWhileTypedAndOpensTheDialogForTheText() {
        StatusTextFragment fragment = new StatusTextFragment();
        Bundle args = new Bundle();
        args.putString("text", "Good morning");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Good morning", fragment.binding.statusText.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.next.getVisibility());
        // Emptying the field hides next; the retyped text is what the dialog must then receive.
        fragment.binding.statusText.setText("");
        assertEquals(View.GONE, fragment.binding.next.getVisibility());
        fragment.binding.statusText.setText("Off to work");
        fragment.binding.next.performClick();
        ShadowLooper.idleMainLooper();
        // If no fragment carries the tag ScheduleDialog, dialog is null and the next line fails.
        ScheduleDialog dialog = (ScheduleDialog) activity.getSupportFragmentManager().findFragmentByTag("ScheduleDialog");
        assertEquals("Off to work", dialog.binding.getStatusText().getText().toString());
    }

    private ScheduleDialog show(String type, String text, String... uris) {
        ScheduleDialog dialog = new ScheduleDialog();
        // No URIs passes a null UriList rather than an empty one.
        dialog.setArguments(new ScheduleDialogArgs(type, uris.length == 0 ? null : new UriList(Arrays.asList(uris)), text).toBundle());
        dialog.show(activity.getSupportFragmentManager(), "schedule");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private String image(String name, int size) throws IOException {
        File f = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Each image is a blank PNG, size pixels on each side, so its width tells which file
            // the dialog previewed.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f).toString();
    }

    @Test
    public void previewsTheLastImageAndCountsTheOthers() throws IOException {
        ScheduleDialog dialog = show("image", null, image("a.png", 4), image("b.png", 4), image("c.png", 9));
        // Width 9 can only be c.png, the last URI; the two URIs before it give "+2 more".
        assertEquals(9, ((BitmapDrawable) dialog.binding.getStatusImage().getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, dialog.binding.getStatusText().getVisibility());
        assertEquals("+2 more", dialog.binding.getMoreStoriesText().getText().toString());
    }

    @Test
    public void videoShowsItsThumbnailSlotAndOneUriHasNoMoreRow() throws IOException {
        // The file named v.mp4 holds a PNG; with one URI the more-stories row stays hidden.
        ScheduleDialog dialog = show("video", null, image("v.mp4", 4));
        assertEquals(View.VISIBLE, dialog.binding.getStatusImage().getVisibility());
        assertEquals(View.GONE, dialog.binding.getStatusText().getVisibility());
        assertEquals(View.GONE, dialog.binding.getMoreStoriesLayout().getVisibility());
    }

    private Dialog pick(ScheduleDialog dialog, int button) {
        dialog.binding.getRoot().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the picker's Dialog so callers can cast it to the framework date or time dialog.
        return ((DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("Picker")).getDialog();
    }

    @Test
    public void pickersSetTheSelectedTime() {
        ScheduleDialog dialog = show("text", "Hi");
        DatePickerDialog date = (DatePickerDialog) pick(dialog, R.id.dateButton);
        // Calendar months count from zero, so the month value 4 passes through unchanged to the
        // assert below.
        date.updateDate(2031, 4, 6);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TimePickerDialog time = (TimePickerDialog) pick(dialog, R.id.timeButton);
        time.updateTime(7, 45);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Calendar c = dialog.getViewModel().getCalendarLiveData().getValue();
        assertEquals(Arrays.asList(2031, 4, 6, 7, 45), Arrays.asList(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
    }

    @Test
    public void scheduleStoresUnderTheSignedInUserOrPostsAnError() {
        ScheduleDialog dialog = show("text", "Hi");
        dialog.binding.getScheduleButton().performClick();
        ShadowLooper.idleMainLooper();
        // With nobody signed in, the first tap yields Result.Error.
        assertTrue(dialog.getViewModel().getScheduleResult().getValue().peekContent() instanceof Result.Error);
        FirebaseAuth.getInstance().signIn("u1");
        dialog.binding.getScheduleButton().performClick();
        ShadowLooper.idleMainLooper();
        long at = dialog.getViewModel().getCalendarLiveData().getValue().getTimeInMillis();
        // The document id is the scheduled time in milliseconds, as a decimal string, under
        // users/u1/schedules.
        Object stored = FirebaseFirestore.getInstance().collection("users").document("u1")
                .collection("schedules").document(String.valueOf(at)).getStored();
        assertEquals(at, ((ScheduledStatus) stored).getScheduledTime());
        assertEquals(new Result.Success<>(stored), dialog.getViewModel().getScheduleResult().getValue().peekContent());
    }

    @Test
    public void windowIsFifteenMinutesEitherSideInclusive() {
        ScheduleDialog dialog = new ScheduleDialog();
        ScheduledStatus status = new ScheduledStatus("", "", "", "", 0, false);
        // 36,000,000 ms is the scheduled moment; 900,000 ms, fifteen minutes, on either side
        // bounds the window.
        status.setScheduledTime(36_000_000);
        assertTrue(dialog.isWithinWindow(at(35_100_000), status, true));
        assertTrue(dialog.isWithinWindow(at(36_900_000), status, false));
        // One millisecond past the upper bound falls outside.
        assertFalse(dialog.isWithinWindow(at(36_900_001), status, true));
        assertTrue(dialog.isWithinWindow(at(36_000_000), status, true));
        // At the exact scheduled moment the boolean argument decides: true gives inside, false
        // gives outside.
        assertFalse(dialog.isWithinWindow(at(36_000_000), status, false));
    }

    private static Calendar at(long millis) {
        // setTimeInMillis fixes the instant whatever the default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }
}
