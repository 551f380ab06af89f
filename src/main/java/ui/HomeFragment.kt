/*
 * Observes HomeViewModel.statuses and rebuilds a plain vertical list of TextViews on every
 * emission. It uses the view's lifecycle, so observation stops when the view is destroyed.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.evnero.scheduler.viewmodels.HomeViewModel
import com.evnero.scheduler.viewmodels.ViewModelFactory

/** The home tab's page: the statuses not yet shared, one line each. */
class HomeFragment : Fragment() {
    /**
     * The view model is created lazily on first use through the factory below. The fragment's
     * ViewModelStore keeps it across view recreations.
     */
    private val viewModel: HomeViewModel by viewModels()

    /**
     * requireActivity() throws before the fragment is attached. This getter is first read when
     * viewModel is touched in onCreateView, after attachment.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = ViewModelFactory(requireActivity().application)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // viewLifecycleOwner is used rather than the fragment itself, so a recreated view does not
        // pile up observers on a list that is gone.
        viewModel.statuses.observe(viewLifecycleOwner) { statuses ->
            list.removeAllViews()
            // A status without text shows its type string instead, for example "image".
            for (s in statuses) list.addView(TextView(list.context).apply { text = s.text ?: s.type })
        }
        return list
    }
}
