package schedule

import androidx.lifecycle.ViewModelProvider
import com.evnero.scheduler.viewmodels.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        ViewModelFactory(requireActivity().application)
}
