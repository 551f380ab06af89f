// Stand-in for AndroidX DialogFragment (an AAR): shows the fragment's view in a real android.app.Dialog while started.
package androidx.fragment.app

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

open class DialogFragment : Fragment() {
    var dialog: Dialog? = null; private set
    private var dismissed = false

    /**
     * Builds the dialog without a theme, unlike AndroidX, which passes getTheme().
     */
    open fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext())
    fun show(manager: FragmentManager, tag: String?) { dismissed = false; manager.beginTransaction().add(this, tag).commit() }

    open fun dismiss() {
        if (dismissed) return
        dismissed = true
        dialog?.dismiss()
        manager?.beginTransaction()?.remove(this)?.commit()
    }

    override fun inflater(): LayoutInflater = onCreateDialog(null).also { dialog = it; it.setOnDismissListener { dismiss() } }.layoutInflater
    override fun createView(container: ViewGroup?) { super.createView(container); view?.let { dialog?.setContentView(it) } }
    override fun started(on: Boolean) { if (on) dialog?.show() else dialog?.hide() }
    override fun destroyView() { super.destroyView(); dismissed = true; dialog?.dismiss(); dialog = null }
}
