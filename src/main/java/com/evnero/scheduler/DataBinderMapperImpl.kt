/*
 * Picks the binding class for an inflated layout by its resource id, and each branch wraps the
 * same root view.
 */
package com.evnero.scheduler

import android.view.View
import androidx.databinding.ViewDataBinding

object DataBinderMapperImpl {
    @JvmStatic
    fun getDataBinder(root: View, layoutId: Int): ViewDataBinding = when (layoutId) {
        R.layout.fragment_status_view -> databinding.FragmentStatusViewBinding(root)
        R.layout.activity_story_player -> databinding.ActivityStoryPlayerBinding(root)
        R.layout.fragment_status_text -> databinding.FragmentStatusTextBinding(root)
        R.layout.fragment_home_tab -> bindings.FragmentHomeTabBinding(root)
        R.layout.fragment_whatsapp_check -> bindings.FragmentWhatsappCheckBinding(root)
        else -> throw IllegalArgumentException("No binding for layout " + root.resources.getResourceName(layoutId))
    }
}
