// Stand-in for Material's BottomSheetDialogFragment (the real one is an AAR): a DialogFragment whose dialog is a BottomSheetDialog.
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

open class BottomSheetDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext())
}
