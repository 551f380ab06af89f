/*
 * An empty abstract Fragment subclass with no members or behaviour of its own.
 */
package storyplayer

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
