// Stand-in for Glide (the real one is an AAR): loads a drawable, file, Uri or path into an ImageView on the main looper.
package com.bumptech.glide

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import java.io.File
import java.io.FileInputStream

object Glide {
    @JvmStatic fun with(view: View) = RequestManager(view.context)
    @JvmStatic fun with(fragment: Fragment) = RequestManager(fragment.requireContext())
    @JvmStatic fun with(context: Context) = RequestManager(context)
}

class RequestManager(private val context: Context) {
    fun load(model: Any?) = RequestBuilder(context, model)
    fun clear(view: View) { (view as? ImageView)?.setImageDrawable(null) }
}

class RequestBuilder(private val context: Context, private val model: Any?) {
    private var listener: RequestListener<Drawable>? = null

    /**
     * These settings are ignored, so the image is set uncropped.
     */
    fun centerCrop() = this
    fun circleCrop() = this
    fun skipMemoryCache(skip: Boolean) = this
    fun transition(options: DrawableTransitionOptions) = this
    fun listener(listener: RequestListener<Drawable>?) = apply { this.listener = listener }

    fun into(view: ImageView) {
        Handler(Looper.getMainLooper()).post {
            val drawable = try { decode() } catch (e: Exception) { null }
            if (drawable == null) {
                listener?.onLoadFailed(null, model)
            } else {
                // The image is set before the listener runs and its return is ignored; Glide calls
                // onResourceReady first and leaves the view alone when it returns true.
                view.setImageDrawable(drawable)
                listener?.onResourceReady(drawable, model)
            }
        }
    }

    private fun decode(): Drawable? {
        if (model is Drawable) return model
        val input = when (model) {
            is File -> FileInputStream(model)
            is String -> FileInputStream(model)
            is Uri -> context.contentResolver.openInputStream(model)
            else -> null
        }
        return input?.use { BitmapFactory.decodeStream(it) }?.let { BitmapDrawable(context.resources, it) }
    }
}
