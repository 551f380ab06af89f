/*
 * Stores a ViewTagValue, or null, in the view's keyed tag slot.
 */
package view

import android.view.View

fun View.setViewTag(newTagValue: ViewTagValue?) {
    setTag(ViewTagKeys.KEY, newTagValue)
}
