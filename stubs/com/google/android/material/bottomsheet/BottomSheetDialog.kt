// Stand-in for Material's BottomSheetDialog (the real one is an AAR): a plain Dialog holding its sheet behaviour.
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.content.Context

class BottomSheetDialog(context: Context) : Dialog(context) {
    val behavior = BottomSheetBehavior()
}
