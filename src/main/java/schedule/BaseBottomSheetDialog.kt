/*
 * Gives subclasses view models from ViewModelFactory; the getter builds a new factory each time
 * and needs an attached activity.
 */
package schedule

import androidx.lifecycle.ViewModelProvider
import com.evnero.scheduler.viewmodels.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
