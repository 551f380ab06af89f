// Stand-in for AndroidX lifecycle-viewmodel (an AAR): ViewModel, viewModelScope, store, provider and owners.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class ViewModel {
    internal var scope: CoroutineScope? = null
    protected open fun onCleared() {}
    internal fun clear() { scope?.cancel(); onCleared() }
}

val ViewModel.viewModelScope: CoroutineScope
    get() = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }

open class ViewModelStore {
    private val map = HashMap<String, ViewModel>()
    internal operator fun get(key: String) = map[key]
    internal fun put(key: String, vm: ViewModel) { map.put(key, vm)?.clear() }
    fun clear() { map.values.forEach { it.clear() }; map.clear() }
}

interface ViewModelStoreOwner { val viewModelStore: ViewModelStore }

interface HasDefaultViewModelProviderFactory { val defaultViewModelProviderFactory: ViewModelProvider.Factory }

open class ViewModelProvider(private val store: ViewModelStore, private val factory: Factory) {
    interface Factory { fun <T : ViewModel> create(modelClass: Class<T>): T }

    internal object NewInstanceFactory : Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
    }

    open operator fun <T : ViewModel> get(modelClass: Class<T>): T {
        // A class without a canonical name gets a key ending in null here, unlike AndroidX, which
        // throws for local and anonymous classes.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.canonicalName
        store[key]?.let { if (modelClass.isInstance(it)) return modelClass.cast(it) }
        return factory.create(modelClass).also { store.put(key, it) }
    }
}

class SavedStateHandle
