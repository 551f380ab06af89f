// Stand-in for AndroidX ContextCompat (the real one is an AAR): the context's own drawable and colour lookups.
package androidx.core.content

import android.content.Context
import android.graphics.drawable.Drawable

object ContextCompat {
    @JvmStatic fun getDrawable(context: Context, id: Int): Drawable? = context.getDrawable(id)
    @JvmStatic fun getColor(context: Context, id: Int): Int = context.getColor(id)
}
