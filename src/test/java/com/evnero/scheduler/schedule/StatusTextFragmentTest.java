package com.evnero.scheduler.schedule;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.evnero.scheduler.database.StatusDatabase;
import com.evnero.scheduler.dialogs.ScheduleDialog;
import com.evnero.scheduler.fragments.statusText.StatusTextFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StatusTextFragmentTest {
    @After
    public void reset() {
        StatusDatabase.instance = null;
    }

    @Test
    public void nextShowsWhileTextIsTypedAndOpensTheScheduleDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StatusTextFragment fragment = new StatusTextFragment();
        Bundle args = new Bundle();
        args.putString("text", "Good morning");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Good morning", fragment.binding.statusText.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.next.getVisibility());

        fragment.binding.statusText.setText("");
        assertEquals(View.GONE, fragment.binding.next.getVisibility());
        fragment.binding.statusText.setText("Off to work");
        assertEquals(View.VISIBLE, fragment.binding.next.getVisibility());

        fragment.binding.next.performClick();
        ShadowLooper.idleMainLooper();
        ScheduleDialog dialog = (ScheduleDialog) activity.getSupportFragmentManager().findFragmentByTag("ScheduleDialog");
        assertEquals("Off to work", dialog.binding.getStatusText().getText().toString());
        assertEquals(View.GONE, dialog.binding.getStatusImage().getVisibility());
    }
}
