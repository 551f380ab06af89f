/*
 * An empty abstract Fragment subclass with no members or behaviour of its own.
 */
package common

import androidx.fragment.app.Fragment

abstract class BaseAppFragment : Fragment()
