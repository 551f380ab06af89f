/*
 * Lets Kotlin code read a fragment's arguments lazily as a zero-argument function. Each invoke
 * reads the bundle at call time, so arguments set after construction are still seen.
 */
package com.evnero.scheduler.statusDep;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the fragment's bundle on demand to the arguments holder built in StoryPlayerOld.
 */
public final class FragmentArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    /**
     * Only this reference is held, so every invoke sees the fragment's current arguments.
     */
    public final Fragment fragment;

    @Override
    public Bundle invoke() {
        // A null bundle ends in an IllegalStateException naming the fragment, so callers never
        // receive null.
        Bundle bundle = this.fragment.getArguments();
        if (bundle != null) {
            return bundle;
        }
        StringBuilder message = new StringBuilder("Fragment ");
        message.append(this.fragment);
        message.append(" has null arguments");
        throw new IllegalStateException(message.toString());
    }

    public FragmentArgumentsProvider(Fragment fragment) {
        // Arity 0: the function takes no parameters.
        super(0);
        this.fragment = fragment;
    }
}
