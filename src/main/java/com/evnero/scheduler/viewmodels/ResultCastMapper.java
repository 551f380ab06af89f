package com.evnero.scheduler.viewmodels;

import base.Event;

import mapping.Mapper;

public final class ResultCastMapper<I, O> implements Mapper {
    @Override
    public final Object apply(Object input) {
        // Only casts: a non-Event throws ClassCastException, and null passes through.
        return (Event) input;
    }
}
