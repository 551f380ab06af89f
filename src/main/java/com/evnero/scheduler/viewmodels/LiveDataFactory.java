package com.evnero.scheduler.viewmodels;

import androidx.lifecycle.w_2;

import functions.Producer;

import java.util.Calendar;

import lambdas.ArityLambda;

public final class LiveDataFactory extends ArityLambda implements Producer {
    public static final LiveDataFactory instance = new LiveDataFactory();

    /**
     * Each call returns a new w_2 instance; calendarLazy calls it once.
     */
    @Override
    public Object invoke() {
        return new w_2<Calendar>();
    }

    public LiveDataFactory() {
        // Arity 0 matches invoke taking no arguments.
        super(0);
    }
}
