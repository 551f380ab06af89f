package com.evnero.scheduler.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import com.evnero.scheduler.R;
import com.evnero.scheduler.database.StatusDatabase;
import com.evnero.scheduler.dialogs.ScheduleDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import model.ScheduledStatus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import result.Result;
import schedule.ScheduleDialogArgs;
import schedule.UriList;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDialogTest {
    private AppCompatActivity activity;

    @After
    public void reset() {
        StatusDatabase.instance = null;
        FirebaseAuth.getInstance().signOut();
    }

    private ScheduleDialog show(String type, List<String> uris, String text) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScheduleDialog dialog = new ScheduleDialog();
        dialog.setArguments(new ScheduleDialogArgs(type, uris == null ? null : new UriList(uris), text).toBundle());
        dialog.show(activity.getSupportFragmentManager(), "schedule");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private String image(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f).toString();
    }

    @Test
    public void previewsTheLastImageAndCountsTheOthers() throws Exception {
        List<String> uris = Arrays.asList(image("a.png", 4), image("b.png", 4), image("c.png", 9));
        ScheduleDialog dialog = show("image", uris, null);
        assertEquals(9, ((BitmapDrawable) dialog.binding.getStatusImage().getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, dialog.binding.getStatusText().getVisibility());
        assertEquals("+2 more", dialog.binding.getMoreStoriesText().getText().toString());
        assertEquals(View.VISIBLE, dialog.binding.getMoreStoriesLayout().getVisibility());
    }

    @Test
    public void videoShowsItsThumbnailSlotAndOneUriHasNoMoreRow() throws Exception {
        ScheduleDialog dialog = show("video", Arrays.asList(image("v.mp4", 4)), null);
        assertEquals(View.VISIBLE, dialog.binding.getStatusImage().getVisibility());
        assertEquals(View.GONE, dialog.binding.getStatusText().getVisibility());
        assertEquals(View.GONE, dialog.binding.getMoreStoriesLayout().getVisibility());
    }

    @Test
    public void pickersSetTheSelectedTime() {
        ScheduleDialog dialog = show("text", null, "Hi");
        dialog.binding.getRoot().findViewById(R.id.dateButton).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) picker(dialog).getDialog();
        date.updateDate(2031, 4, 6);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        dialog.binding.getRoot().findViewById(R.id.timeButton).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) picker(dialog).getDialog();
        time.updateTime(7, 45);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Calendar c = dialog.getViewModel().getCalendarLiveData().getValue();
        assertEquals(Arrays.asList(2031, 4, 6, 7, 45), Arrays.asList(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
    }

    private DialogFragment picker(ScheduleDialog dialog) {
        return (DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("Picker");
    }

    @Test
    public void scheduleStoresUnderTheSignedInUserOrPostsAnError() {
        ScheduleDialog dialog = show("text", null, "Hi");
        dialog.binding.getScheduleButton().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getViewModel().getScheduleResult().getValue().peekContent() instanceof Result.Error);

        FirebaseAuth.getInstance().signIn("u1");
        dialog.binding.getScheduleButton().performClick();
        ShadowLooper.idleMainLooper();
        long at = dialog.getViewModel().getCalendarLiveData().getValue().getTimeInMillis();
        ScheduledStatus stored = (ScheduledStatus) FirebaseFirestore.getInstance().collection("users").document("u1")
                .collection("schedules").document(String.valueOf(at)).getStored();
        assertEquals(at, stored.getScheduledTime());
        assertEquals(new Result.Success<>(stored), dialog.getViewModel().scheduleState.getValue());
        assertTrue(dialog.getViewModel().getScheduleResult().getValue().peekContent() instanceof Result.Success);
    }

    @Test
    public void windowIsFifteenMinutesEitherSideInclusive() {
        ScheduleDialog dialog = new ScheduleDialog();
        Calendar ten = Calendar.getInstance();
        ten.set(2030, 0, 1, 10, 0, 0);
        ten.set(Calendar.MILLISECOND, 0);
        ScheduledStatus status = new ScheduledStatus("", "", "", "", 0, false);
        status.setScheduledTime(ten.getTimeInMillis());
        assertTrue(dialog.isWithinWindow(at(ten, -15 * 60_000), status, true));
        assertTrue(dialog.isWithinWindow(at(ten, 15 * 60_000), status, false));
        assertFalse(dialog.isWithinWindow(at(ten, 15 * 60_000 + 1), status, true));
        assertTrue(dialog.isWithinWindow(ten, status, true));
        assertFalse(dialog.isWithinWindow(ten, status, false));
    }

    private static Calendar at(Calendar base, long offset) {
        Calendar c = (Calendar) base.clone();
        c.setTimeInMillis(base.getTimeInMillis() + offset);
        return c;
    }
}
