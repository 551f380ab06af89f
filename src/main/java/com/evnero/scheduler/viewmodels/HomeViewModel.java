package com.evnero.scheduler.viewmodels;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.a0_2;
import androidx.appcompat.widget.m_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.v_2;
import androidx.lifecycle.w_2;

import com.evnero.scheduler.database.StatusDatabase;

import base.BaseViewModel;
import base.Event;

import checks.Checks;

import dao.StatusDao;

import java.util.Calendar;
import java.util.List;

import lazy.Lazies;

import model.Status;

import ng.LazyValue;

import prefs.PreferencesHelper;

import result.Result;

public final class HomeViewModel extends BaseViewModel {
    public final a0_2 statusSource;
    public final LiveData<List<Status>> statuses;
    public final LazyValue calendarLazy;
    public final PreferencesHelper preferencesHelper;
    public final LiveData<Event<Result<Object>>> resultsLiveData;

    public HomeViewModel(m_2 savedStateHandle,
                         PreferencesHelper preferencesHelper, Application application) {
        super();
        // Fails fast on a null helper; savedStateHandle and application are not checked.
        Checks.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        this.preferencesHelper = preferencesHelper;
        calendarLazy = Lazies.lazy(LiveDataFactory.instance);
        new v_2<>();
        resultsLiveData = k0_2.a(new v_2<>(), new ResultCastMapper<>());

        StatusDatabase db = StatusDatabase.Companion.getInstance(application);
        StatusDao dao = db.statusDao();
        statusSource = new a0_2(dao);
        statuses = (LiveData<List<Status>>) statusSource.y;

        // Default selection is two hours ahead with minutes at 30 and seconds and millis cleared,
        // e.g. 14:05:12.345 becomes 16:30:00.000; near midnight it rolls into the next day.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.HOUR_OF_DAY, 2);
        selectedDate.set(Calendar.MINUTE, 30);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);
        selectedDate.setTimeInMillis((selectedDate.getTimeInMillis() / 1000L) * 1000L);
        // This first access creates the calendar value through calendarLazy, so the default is set
        // before anything else reads it.
        getCalendarLiveData().l(selectedDate);
    }

    public final w_2<Calendar> getCalendarLiveData() {
        return (w_2<Calendar>) calendarLazy.getValue();
    }

    public final void openStorePage(Context context) {
        // The market: URI targets an installed store app; the http page below is used only when no
        // activity handles it.
        Uri uri = Uri.parse(Checks.concat("market://details?id=", context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(intent, null);
        } catch (ActivityNotFoundException e) {
            Intent playIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(Checks.concat("http://play.google.com/store/apps/details?id=",
                            context.getPackageName()))
            );
            // An ActivityNotFoundException from this fallback start is not caught and reaches the
            // caller.
            context.startActivity(playIntent, null);
        }
    }
}
