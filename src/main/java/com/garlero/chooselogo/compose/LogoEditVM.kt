package com.garlero.chooselogo.compose

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import coil.ImageLoader
import coil.request.ImageRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garlero.chooselogo.LogoChooseVM.Shape
import com.garlero.chooselogo.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The edit step of a logo picked from the gallery: [selectLogoUri] is read through [resolver] and
 * loaded by [logoLoader] at most [defaultLogoProcessingSize] pixels on a side.
 */
class LogoEditVM(
    private val selectLogoUri: Uri? = null,
    private val resolver: ContentResolver? = null,
    private val logoLoader: ImageLoader? = null,
    private val defaultLogoProcessingSize: Int = 800,
) : ViewModel() {

    /**
     * Copies the picked image into [copy] and loads it from there; null when nothing was picked
     * or it can't be read.
     */
    suspend fun loadLogo(context: Context, copy: File): Bitmap? = withContext(Dispatchers.IO) {
        val input = selectLogoUri?.let { resolver?.openInputStream(it) } ?: return@withContext null
        input.use { inp -> copy.outputStream().use { inp.copyTo(it) } }
        val request = ImageRequest.Builder(context).data(copy).size(defaultLogoProcessingSize)
            .allowHardware(false).build()
        (logoLoader?.execute(request)?.drawable as? BitmapDrawable)?.bitmap
    }

    /**
     * Starts as CIRCLE; a StateFlow holds only the latest shape.
     */
    val shape = MutableStateFlow(Shape.CIRCLE)
    val opacity = MutableLiveData<Float>(100f)
    val progress = MutableLiveData<Boolean>(false)

    /**
     * tryEmit on a MutableStateFlow always succeeds, replacing the current value.
     */
    fun selectShape(s: Shape) {
        shape.tryEmit(s)
    }

    /**
     * Returns null for any shape not listed, so callers must handle a missing icon.
     */
    fun getShapeDrawableRes(shape: Shape): Int? = when (shape) {
        Shape.CIRCLE -> R.drawable.ic_circle
        Shape.RECTANGLE_ROUNDED -> R.drawable.ic_rect_rounded
        Shape.RECTANGLE -> R.drawable.ic_rect
        else -> null
    }
}
