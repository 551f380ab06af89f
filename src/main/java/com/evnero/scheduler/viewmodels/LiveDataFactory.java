package com.evnero.scheduler.viewmodels;

import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveDataFactory extends Lambda implements Function0 {
    public static final LiveDataFactory instance = new LiveDataFactory();

    /**
     * Each call returns a new MutableLiveData instance; calendarLazy calls it once.
     */
    @Override
    public Object invoke() {
        return new MutableLiveData<Calendar>();
    }

    public LiveDataFactory() {
        // Arity 0 matches invoke taking no arguments.
        super(0);
    }
}
