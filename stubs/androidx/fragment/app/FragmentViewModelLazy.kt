// Stand-in for AndroidX fragment-ktx's view-model lazies (an AAR).
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>, storeProducer: () -> ViewModelStore, factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(storeProducer(), factoryProducer?.invoke() ?: defaultViewModelProviderFactory)[viewModelClass.java]
}

/**
 * Takes no owner or factory producer, unlike fragment-ktx, which accepts both.
 */
inline fun <reified VM : ViewModel> Fragment.viewModels(): Lazy<VM> = createViewModelLazy(VM::class, { viewModelStore })
