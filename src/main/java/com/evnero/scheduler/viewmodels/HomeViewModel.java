/*
 * Holds the home screen's state: the statuses list from the local database, a selected schedule
 * time, and the results of scheduling. The constructor connects the database DAO to StatusSource
 * and seeds the calendar LiveData with a default time. scheduleStatus reads that time, writes the
 * schedule to Firestore, and publishes one Result on two LiveData. openStorePage opens the app's
 * store listing.
 */
package com.evnero.scheduler.viewmodels;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import com.evnero.scheduler.database.StatusDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import base.BaseViewModel;
import base.Event;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import dao.StatusDao;
import dao.StatusSource;

import java.util.Calendar;
import java.util.List;

import model.ScheduledStatus;
import model.Status;

import prefs.PreferencesHelper;

import result.Result;

public final class HomeViewModel extends BaseViewModel {
    public final StatusSource statusSource;
    public final LiveData<List<Status>> statuses;
    /**
     * Built by LiveDataFactory on the first getCalendarLiveData call and reused after that, so
     * every caller shares one calendar LiveData.
     */
    public final Lazy calendarLazy;
    public final PreferencesHelper preferencesHelper;
    /**
     * Read-only view of resultsSource passed through ResultCastMapper, which returns each Event
     * unchanged; getScheduleResult exposes it.
     */
    public final LiveData<Event<Result<Object>>> resultsLiveData;
    /**
     * Values are posted to it directly, and no sources are ever added.
     */
    public final MediatorLiveData<Event<Result<Object>>> resultsSource = new MediatorLiveData<>();
    private final StatusDao statusDao;
    /**
     * Receives the same Result as resultsSource, but bare instead of wrapped in an Event.
     */
    public final MutableLiveData<Result<Object>> scheduleState = new MutableLiveData<>();

    public HomeViewModel(SavedStateHandle savedStateHandle,
                         PreferencesHelper preferencesHelper, Application application) {
        super();
        Intrinsics.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        this.preferencesHelper = preferencesHelper;
        calendarLazy = LazyKt.lazy(LiveDataFactory.instance);
        new MediatorLiveData<>();
        resultsLiveData = Transformations.map(resultsSource, new ResultCastMapper<>());

        // Shared database instance; its DAO backs both markStatusShared and the statuses list.
        StatusDatabase db = StatusDatabase.Companion.getInstance(application);
        StatusDao dao = db.statusDao();
        statusDao = dao;
        statusSource = new StatusSource(dao);
        statuses = statusSource.statuses;

        // The default is two hours ahead with the minute set to 30: 14:10 becomes 16:30:00.000,
        // and 14:50 also becomes 16:30, only 1h40 ahead; 23:10 rolls into the next day at 01:30.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.HOUR_OF_DAY, 2);
        selectedDate.set(Calendar.MINUTE, 30);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);
        // Integer division by 1000 drops any sub-second part.
        selectedDate.setTimeInMillis((selectedDate.getTimeInMillis() / 1000L) * 1000L);
        // setValue must run on the main thread, so the model must be built there.
        getCalendarLiveData().setValue(selectedDate);
    }

    public final MutableLiveData<Calendar> getCalendarLiveData() {
        // The cast is needed because the Lazy is a raw type.
        return (MutableLiveData<Calendar>) calendarLazy.getValue();
    }

    /** Marks the row shared; callers run it off the main thread. */
    public final void markStatusShared(Status status) {
        statusDao.markShared(status);
    }

    public final LiveData<Event<Result<Object>>> getScheduleResult() {
        return resultsLiveData;
    }

    /** Stamps the schedule with the selected time and stores it under the user; no user is an error. */
    @SuppressWarnings("unchecked")
    public final void scheduleStatus(ScheduledStatus schedule, String uid, FirebaseFirestore firestore,
                                     Context context, Activity activity) {
        Result<Object> result;
        if (uid == null) {
            // Cast through Result<?> so the raw Error fits the Object-typed result; nothing is
            // written when uid is null.
            result = (Result<Object>) (Result<?>) new Result.Error(new IllegalStateException("Nobody is signed in"));
        } else {
            // The selected calendar's millis become both the schedule's time and, below, its
            // document id.
            schedule.setScheduledTime(getCalendarLiveData().getValue().getTimeInMillis());
            // The path is users/{uid}/schedules/{millis}; set overwrites, so two schedules for one
            // user with the same millis keep only the last one.
            firestore.collection("users").document(uid).collection("schedules")
                    .document(String.valueOf(schedule.getScheduledTime())).set(schedule);
            result = new Result.Success<>(schedule);
        }
        // postValue works from any thread; both LiveData receive the same Result object.
        resultsSource.postValue(new Event<>(result));
        scheduleState.postValue(result);
    }

    public final void openStorePage(Context context) {
        // The market: scheme targets an installed store app.
        Uri uri = Uri.parse(Intrinsics.stringPlus("market://details?id=", context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of the back stack; the other two flags open it as its own
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(intent, null);
        } catch (ActivityNotFoundException e) {
            // With no handler for market:, it falls back to the web listing; an exception from
            // this second launch goes up to the caller.
            Intent playIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(Intrinsics.stringPlus("http://play.google.com/store/apps/details?id=",
                            context.getPackageName()))
            );
            context.startActivity(playIntent, null);
        }
    }
}
