/*
 * Returns each input unchanged as an Event, so Transformations.map only retypes results.
 */
package com.evnero.scheduler.viewmodels;

import base.Event;

import androidx.arch.core.util.Function;

public final class ResultCastMapper<I, O> implements Function {
    @Override
    public final Object apply(Object input) {
        return (Event) input;
    }
}
