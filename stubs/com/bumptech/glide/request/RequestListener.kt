// Stand-in for Glide's RequestListener (an AAR): told after a load fails or its image is set.
package com.bumptech.glide.request

interface RequestListener<R> {
    fun onLoadFailed(e: Exception?, model: Any?): Boolean
    fun onResourceReady(resource: R, model: Any?): Boolean
}
