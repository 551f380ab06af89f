package com.evnero.scheduler

import android.view.View
import androidx.databinding.ViewDataBinding

object DataBinderMapperImpl {
    @JvmStatic
    fun getDataBinder(root: View, layoutId: Int): ViewDataBinding = when (layoutId) {
        else -> throw IllegalArgumentException("No binding for layout " + root.resources.getResourceName(layoutId))
    }
}
