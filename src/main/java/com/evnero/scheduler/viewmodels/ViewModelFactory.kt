/*
 * Creates view models for fragments and dialogs that return this factory as their default.
 */
package com.evnero.scheduler.viewmodels

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import prefs.PreferencesHelper

/** Builds the app's view models for `viewModels()` callers. */
class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // Each call builds a new HomeViewModel with a fresh, empty SavedStateHandle and a new
        // preferences helper. Any other class throws.
        HomeViewModel::class.java -> HomeViewModel(SavedStateHandle(), PreferencesHelper(application), application) as T
        else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
    }
}
