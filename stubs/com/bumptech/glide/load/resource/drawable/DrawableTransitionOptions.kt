// Stand-in for Glide's DrawableTransitionOptions (an AAR): the cross-fade is not animated.
package com.bumptech.glide.load.resource.drawable

class DrawableTransitionOptions {
    companion object {
        @JvmStatic fun withCrossFade(duration: Int) = DrawableTransitionOptions()
    }
}
