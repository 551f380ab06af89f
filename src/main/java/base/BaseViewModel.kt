/*
 * An empty common parent for view models that adds nothing to ViewModel.
 */
package base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
