package listeners

import android.view.View
import androidx.appcompat.widget.d1_2
import com.evnero.scheduler.fragments.appSelection.WhatsappCheckFragment

/** The action button shown when no messenger app is installed: checks again. */
class AppCheckClickListener(private val fragment: WhatsappCheckFragment) : View.OnClickListener {
    override fun onClick(v: View) = d1_2(fragment).run()
}
