// Stand-in for AndroidX ComponentActivity and viewModels() (androidx.activity is an AAR): an Activity with a lifecycle and a view-model store.
package androidx.activity

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.*
import androidx.lifecycle.Lifecycle.Event

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore = ViewModelStore()
    /**
     * NewInstanceFactory builds only view models with a no-argument constructor, whereas
     * ComponentActivity's default factory also builds AndroidViewModel and SavedStateHandle-taking
     * ones.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = ViewModelProvider.NewInstanceFactory

    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); registry.handleLifecycleEvent(Event.ON_CREATE) }
    override fun onStart() { super.onStart(); registry.handleLifecycleEvent(Event.ON_START) }
    override fun onResume() { super.onResume(); registry.handleLifecycleEvent(Event.ON_RESUME) }
    override fun onPause() { registry.handleLifecycleEvent(Event.ON_PAUSE); super.onPause() }
    override fun onStop() { registry.handleLifecycleEvent(Event.ON_STOP); super.onStop() }
    override fun onDestroy() {
        registry.handleLifecycleEvent(Event.ON_DESTROY)
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }
}

inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[VM::class.java] }
