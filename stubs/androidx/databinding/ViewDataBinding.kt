// Stand-in for AndroidX data binding's runtime (an AAR): bindings are hand-written and found by the app's DataBinderMapperImpl.
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnero.scheduler.DataBinderMapperImpl

abstract class ViewDataBinding(val root: View)

object DataBindingUtil {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic @JvmOverloads
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean, bindingComponent: Any? = null): T {
        val v = inflater.inflate(layoutId, parent, attachToParent)
        return DataBinderMapperImpl.getDataBinder(if (attachToParent) parent!!.getChildAt(parent.childCount - 1) else v, layoutId) as T
    }
}
