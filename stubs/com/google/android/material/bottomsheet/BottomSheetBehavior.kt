// Stand-in for Material's BottomSheetBehavior (the real one is an AAR): holds the sheet's settings only.
package com.google.android.material.bottomsheet

class BottomSheetBehavior {
    var skipCollapsed = false
    /**
     * Only stored; setting it moves no sheet.
     */
    var state = 0

    companion object {
        const val STATE_EXPANDED = 3
    }
}
