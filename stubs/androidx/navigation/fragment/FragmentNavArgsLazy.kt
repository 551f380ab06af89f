// Stand-in for AndroidX navigation-fragment's navArgs() (an AAR).
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy

inline fun <reified Args : Any> Fragment.navArgs() = NavArgsLazy(Args::class) { arguments ?: throw IllegalStateException("Fragment $this has null arguments") }
