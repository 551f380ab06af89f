/*
 * Fragments built on this get view models from ViewModelFactory, which is made anew on each access
 * once an activity is attached.
 */
package statusview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.evnero.scheduler.viewmodels.ViewModelFactory

abstract class BaseStatusViewFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
