/*
 * Provides one shared Coil ImageLoader with memory and disk caching, and builds two named
 * StickerLoader bindings on it that differ only in whether hardware bitmaps are allowed. Each
 * sticker load runs a Coil request in a fresh IO coroutine, then passes the decoded Bitmap to the
 * caller's callback or reports failure through the error callback. A ResourceDrawableLoader turns
 * drawable resource ids into bitmaps using the application theme.
 */
package com.ixnerex.commonandroid.di

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.sticker.StickerLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Module
class ImageLoaderModule {

    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader {
        return ImageLoader.Builder(context)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
    }

    /**
     * Shared by both named bindings; hardware only feeds allowHardware, so cache settings and the
     * size cap are identical for the two.
     */
    private fun getStickerLoader(
        context: Context,
        loader: ImageLoader,
        hardware: Boolean = false
    ): StickerLoader {
        return StickerLoader { url, err, callback ->
            CoroutineScope(Dispatchers.IO).launch {
                Log.d("bbb", "load: $url")
                // A 2048 by 2048 target with INEXACT precision lets Coil decode large images at
                // reduced size without requiring the result to exactly match those bounds.
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .size(2048, 2048)
                    .precision(Precision.INEXACT)
                    .allowHardware(hardware)
                    .build()
                val result = loader.execute(request)

                // Only a BitmapDrawable yields a bitmap; a failed request with no drawable, or a
                // drawable of another type, calls err with "null" instead.
                Log.d("bbb", "drawable: ${result.drawable}")
                (result.drawable as? BitmapDrawable)?.bitmap?.let(callback) ?: err("null")
            }
        }
    }

    @Provides
    @Singleton
    @Named("software")
    fun getSoftwareUriStickerLoader(
        @ApplicationContext context: Context,
        loader: ImageLoader
    ): StickerLoader {
        return getStickerLoader(context, loader, hardware = false)
    }

    /**
     * Allows hardware bitmaps, which draw efficiently but whose pixels cannot be read or modified
     * on the CPU; the "software" binding exists for consumers that need that.
     */
    @Provides
    @Singleton
    @Named("uri")
    fun getUriStickerLoader(
        @ApplicationContext context: Context,
        loader: ImageLoader
    ): StickerLoader {
        return getStickerLoader(context, loader, hardware = true)
    }

    @Provides
    @Singleton
    fun getResourceDrawableLoader(
        @ApplicationContext context: Context,
    ): ResourceDrawableLoader {
        return object : ResourceDrawableLoader {
            override val resources: Resources
                get() = context.resources

            /**
             * Returns null when the id resolves to no drawable; otherwise the bitmap is rasterized
             * at the drawable's intrinsic size.
             */
            override fun load(id: Int): Bitmap? {
                return ResourcesCompat.getDrawable(
                    context.resources,
                    id,
                    context.theme
                )?.toBitmap()
            }

        }
    }
}
