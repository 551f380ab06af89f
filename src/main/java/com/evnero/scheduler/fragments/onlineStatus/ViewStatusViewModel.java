/*
 * Holds the PreferencesHelper passed to its constructor in a public final field; the constructor
 * takes a Repository and an m_2 but keeps neither.
 */
package com.evnero.scheduler.fragments.onlineStatus;

import androidx.appcompat.widget.m_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.v_2;
import androidx.lifecycle.w_2;

import base.BaseViewModel;

import common.Repository;

import preferences.PreferencesHelper;

public final class ViewStatusViewModel extends BaseViewModel {
    /**
     * Set once in the constructor and read directly by callers.
     */
    public final PreferencesHelper preferencesHelper;

    public ViewStatusViewModel(Repository rep,
                               m_2 saveStateHandle,
                               PreferencesHelper preferencesHelper) {
        super();
        this.preferencesHelper = preferencesHelper;
        new v_2<>();
        k0_2.a(new v_2<>(), input -> input);
        k0_2.a(new w_2<>(), input -> input);
    }

}
