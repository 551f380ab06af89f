// Stand-in for Material's MaterialButton (an AAR): a Button whose icon is set from a resource.
package com.google.android.material.button

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

open class MaterialButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs) {
    fun setIconResource(id: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0)
}
