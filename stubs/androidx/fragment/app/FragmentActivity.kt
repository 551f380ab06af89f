// Stand-in for AndroidX FragmentActivity (an AAR): drives its fragments' lifecycle and options menu.
package androidx.fragment.app

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity() {
    val supportFragmentManager: FragmentManager = FragmentManager(this, null)

    /**
     * Fragments are not restored from savedInstanceState here, unlike AndroidX, which recreates
     * them after a configuration change.
     */
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); supportFragmentManager.dispatch(Fragment.VIEW) }
    override fun onStart() { super.onStart(); supportFragmentManager.executePendingTransactions(); supportFragmentManager.dispatch(Fragment.STARTED) }
    override fun onResume() { super.onResume(); supportFragmentManager.dispatch(Fragment.RESUMED) }
    override fun onPause() { supportFragmentManager.dispatch(Fragment.STARTED); super.onPause() }
    override fun onStop() { supportFragmentManager.dispatch(Fragment.VIEW); super.onStop() }
    override fun onDestroy() { supportFragmentManager.dispatch(0); super.onDestroy() }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean =
        super.onCreatePanelMenu(featureId, menu) or (featureId == 0 && supportFragmentManager.createMenu(menu, menuInflater))

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean =
        super.onMenuItemSelected(featureId, item) || featureId == 0 && supportFragmentManager.itemSelected(item)
}
