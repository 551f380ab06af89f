// Stand-in for the toast library (an AAR): a framework Toast showing the message beside its icon in the given colours.
package toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import android.widget.Toast

object Toaster {
    @JvmStatic
    fun makeToast(context: Context, message: String, icon: Drawable?, bgColor: Int, textColor: Int,
                  duration: Int, withIcon: Boolean, shouldTint: Boolean): Toast {
        val view = TextView(context).apply {
            text = message
            setTextColor(textColor)
            setBackgroundColor(bgColor)
            setPadding(32, 24, 32, 24)
            compoundDrawablePadding = 24
            if (withIcon) setCompoundDrawablesWithIntrinsicBounds(icon?.mutate()?.apply { if (shouldTint) setTint(textColor) }, null, null, null)
        }
        @Suppress("DEPRECATION")
        return Toast(context).apply { this.view = view; this.duration = duration }
    }
}

object ToastUtils {
    @JvmStatic fun getColor(context: Context, id: Int): Int = context.getColor(id)
}
