package com.garlero.chooselogo.compose

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.chooselogo.LogoChooseVM.Shape
import com.garlero.chooselogo.R
import kotlinx.coroutines.flow.MutableStateFlow

class LogoEditVM : ViewModel() {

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
