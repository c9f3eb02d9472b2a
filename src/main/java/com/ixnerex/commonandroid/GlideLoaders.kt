/*
 * Loads a bitmap through Glide, either from a path or URI string or from a drawable resource id.
 * The result is delivered asynchronously into a caller-supplied MutableLiveData. Both functions
 * build the same chain: asBitmap forces a Bitmap result, and a CustomTarget receives it at the
 * requested size.
 */
package com.ixnerex.commonandroid

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object GlideLoaders {

    private const val TAG = "GlideLoaders"

    /**
     * The width and height values, 2048 by default, are passed to CustomTarget as the size Glide
     * targets when it decodes the image.
     */
    fun loadBitmapFromPath(
        context: Context,
        uri: String,
        receiver: MutableLiveData<Bitmap>,
        width: Int = 2048,
        height: Int = 2048
    ) {
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .into(object : CustomTarget<Bitmap>(width, height) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    Log.d(
                        TAG,
                        "onResourceReady: ${resource.width} x ${resource.height}"
                    )
                    // postValue hands the bitmap to the main thread, so it can be called from
                    // Glide's callback. If two loads finish before dispatch, observers see only
                    // the last bitmap posted.
                    receiver.postValue(resource)
                }

                // Left empty, so the receiver keeps its last bitmap when the request is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Follows the same flow as loadBitmapFromPath for a resource id, with a larger default target
     * of 3200 by 3200.
     */
    fun loadBitmapFromResource(
        context: Context,
        resId: Int,
        receiver: MutableLiveData<Bitmap>,
        width: Int = 3200,
        height: Int = 3200
    ) {
        Glide.with(context)
            .asBitmap()
            .load(resId)
            .into(object : CustomTarget<Bitmap>(width, height) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    Log.d(
                        TAG,
                        "onResourceReady: ${resource.width} x ${resource.height}"
                    )
                    receiver.postValue(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
