/*
 * Provides the logo edit step and the appearance classes that style it. EditLogoRoot has
 * LogoEditVM copy and decode the picked image, then places the bitmap in its own LogoChooseVM.
 * ImagePreview draws that bitmap through a shared MatrixWrap, clipped to LogoEditVM's shape and
 * faded by its opacity, and gestures rewrite the matrix. SettingsPanel writes the shape and
 * opacity back to the view model. LogoEditTopBar receives the same state, and each non-null path
 * emitted by logoGenerated becomes a file Uri for onNext. The separate destination lays out the
 * preview and panel using only their default arguments.
 */
package com.garlero.chooselogo.compose

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garlero.chooselogo.LogoChooseVM
import com.garlero.chooselogo.fragments.LocalLogoAppearanceProvider
import com.garlero.engine.ui.MatrixWrap
import java.io.File
import kotlinx.coroutines.flow.filterNotNull
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.garlero.chooselogo.R

/**
 * Registered under "RootScreen.EditLogo.route", this screen calls the preview and the panel with
 * their defaults: no image, CIRCLE, opacity 100 and a LogoEditVM from viewModel().
 */
@Composable
@Destination(route = "RootScreen.EditLogo.route")
fun LogoEditScreen(navigator: DestinationsNavigator) {
    // top bar with close button and title
    Scaffold(
        topBar = {
            TopAppBar {
                // back button
                IconButton(onClick = { navigator.navigateUp() }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "close Btn"
                    )
                }
                // title
                Text("Edit logo", modifier = Modifier.padding(16.dp))
            }
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {

            // With no bitmap the preview draws nothing, but it still takes a full-width square.
            ImagePreview()
            // settings panel
            SettingsPanel()
        }
    }
}

/** Colours of one part of the edit step: its background, its content and its accent. */
data class EditLogoColors(val bg: Color, val content: Color, val accent: Color)

/**
 * SettingsPanel uses these colours for the selected and unselected shape icons, the slider thumb
 * and track, and the slider label.
 */
data class EditTabAppearance(
    val activeTabColor: Color,
    val inactiveTabColor: Color,
    val sliderColor: Color,
    val sliderTextColor: Color,
)

/**
 * EditLogoRoot reads editBackground for the Scaffold and editTabAppearance for SettingsPanel.
 * defaultProcessingLogoSize has the same 800 default as LogoEditVM's processing size.
 */
data class EditLogoAppearance(
    val editBackground: EditLogoColors,
    val editTopBar: EditLogoColors,
    val editTabAppearance: EditTabAppearance,
    val scaleButtonBackgroundColor: Color,
    val scaleButtonForegroundColor: Color,
    val minusColor: Color,
    val sizeColor: Color,
    val plusColor: Color,
    val widthButtonColor: Color,
    val defaultProcessingLogoSize: Int = 800,
)

/**
 * The edit step after a gallery image is chosen: the image is moved and scaled in a square frame,
 * given a shape and an opacity, and the tick cuts it out as a logo file whose Uri goes to [onNext].
 * Closing hands [onClose] the copy of the picked image that the step worked on.
 */
@Composable
fun EditLogoRoot(
    vm: LogoEditVM,
    logoAppearance: EditLogoAppearance,
    onNext: (Uri) -> Unit,
    onClose: (File) -> Unit,
) {
    val context = LocalContext.current
    // The step's own LogoChooseVM holds the image that LogoEditTopBar cuts out.
    val clipVM = viewModel { LogoChooseVM(context.applicationContext as Application) }
    /**
     * The remembered Flow keeps one collection alive across recompositions, and it starts as null
     * until an image is set.
     */
    val image = remember(clipVM) { clipVM.image.asFlow() }.collectAsState(null)
    /**
     * The copy has a fixed name in the cache directory, so each load overwrites the previous
     * source file.
     */
    val copy = remember { File(context.cacheDir, "logo_edit_source") }
    /**
     * The state starts with no matrix and an empty view port, which lets ImagePreview fit the
     * image once both the size and the bitmap are known.
     */
    val wrapState = remember { mutableStateOf(MatrixWrap(null, RectF())) }
    /**
     * loadLogo switches to the IO dispatcher itself. A null result, meaning nothing picked or
     * unreadable, leaves the image unset, so the preview stays blank.
     */
    LaunchedEffect(vm) {
        vm.loadLogo(context, copy)?.let { clipVM.image.value = it }
    }
    LaunchedEffect(clipVM) {
        clipVM.logoGenerated.asFlow().filterNotNull().collect { onNext(Uri.fromFile(File(it))) }
    }
    /**
     * LogoEditTopBar is built with the shared image, view model and matrix state and then invoked;
     * its close action hands the cache copy to onClose.
     */
    Scaffold(
        topBar = { LogoEditTopBar(LocalLogoAppearanceProvider.current, { onClose(copy) }, {}, image, clipVM, wrapState, vm)() },
        backgroundColor = logoAppearance.editBackground.bg,
        contentColor = logoAppearance.editBackground.content,
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The preview and the panel read the same shape StateFlow and opacity LiveData from
            // vm, so a change in the panel redraws the preview. Opacity starts at 100.
            ImagePreview(image, wrapState, vm.shape.collectAsState(), remember(vm) { vm.opacity.asFlow() }.collectAsState(100f))
            SettingsPanel(vm, logoAppearance.editTabAppearance)
        }
    }
}

/**
 * The image in a square frame, drawn as the logo will be cut: through [wrapState]'s matrix, inside
 * the shape, at the opacity. Dragging moves it, pinching scales it.
 */
@Composable
fun ImagePreview(
    image: State<Bitmap?> = remember { mutableStateOf(null) },
    wrapState: MutableState<MatrixWrap> = remember { mutableStateOf(MatrixWrap(null, RectF())) },
    shape: State<LogoChooseVM.Shape> = remember { mutableStateOf(LogoChooseVM.Shape.CIRCLE) },
    opacity: State<Float?> = remember { mutableStateOf(100f) },
) {
    val bitmap = image.value
    // A new image starts fitted in the frame.
    LaunchedEffect(bitmap, wrapState.value.viewPort) {
        val frame = wrapState.value.viewPort
        if (bitmap != null && !frame.isEmpty && wrapState.value.matrix == null) {
            val fit = Matrix().apply {
                // CENTER scales by the smaller ratio and centres the result. An 800×400 bitmap in
                // a 1000×1000 frame scales by 1.25 to 1000×500 and moves down 250px.
                setRectToRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), frame, Matrix.ScaleToFit.CENTER)
            }
            // A copy is written so the state object changes and the Canvas redraws; the fit only
            // runs while the matrix is still null.
            wrapState.value = wrapState.value.copy(matrix = fit)
        }
    }
    // fillMaxWidth with a 1:1 aspect ratio makes the frame square, and onSizeChanged stores its
    // pixel size as the view port that keys the fit effect.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .onSizeChanged { wrapState.value = wrapState.value.copy(viewPort = RectF(0f, 0f, it.width.toFloat(), it.height.toFloat())) }
            .pointerInput(Unit) {
                // pointerInput is keyed on Unit and never restarts, but each gesture event reads
                // wrapState.value afresh, so it always builds on the latest matrix.
                detectTransformGestures { centroid, pan, zoom, _ ->
                    val m = Matrix(wrapState.value.matrix ?: Matrix())
                    // Scaling around the centroid keeps the point under the fingers still. A zoom
                    // of 2 at (100,100) moves (150,100) to (200,100), and then the pan shifts
                    // everything.
                    m.postScale(zoom, zoom, centroid.x, centroid.y)
                    m.postTranslate(pan.x, pan.y)
                    // A fresh Matrix object goes into state; changing the old one in place would
                    // not notify Compose.
                    wrapState.value = wrapState.value.copy(matrix = m)
                }
            }
    ) {
        val matrix = wrapState.value.matrix
        if (bitmap == null || matrix == null) return@Canvas
        val outline = Path().apply {
            when (shape.value) {
                LogoChooseVM.Shape.CIRCLE -> addOval(androidx.compose.ui.geometry.Rect(center, size.minDimension / 2))
                // The corner radius is 100 pixels, not dp. RECTANGLE and any other shape fall to
                // the plain full-frame rectangle.
                LogoChooseVM.Shape.RECTANGLE_ROUNDED -> addRoundRect(androidx.compose.ui.geometry.RoundRect(0f, 0f, size.width, size.height, CornerRadius(100f)))
                else -> addRect(androidx.compose.ui.geometry.Rect(0f, 0f, size.width, size.height))
            }
        }
        clipPath(outline) {
            drawIntoCanvas {
                // Opacity runs 0 to 100 and is mapped to alpha 0 to 255. For example, 100 gives
                // 255 and 50 gives 127.5, which truncates to 127; a null opacity counts as 100.
                it.nativeCanvas.drawBitmap(bitmap, matrix, Paint().apply { alpha = ((opacity.value ?: 100f) * 2.55f).toInt() })
            }
        }
    }
}

/** The shapes to cut the logo in, and its opacity. */
@Composable
fun SettingsPanel(
    editVM: LogoEditVM = viewModel(),
    tabAppearance: EditTabAppearance? = null,
) {
    val selected by editVM.shape.collectAsState()
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // Each of these three shapes maps to a drawable in getShapeDrawableRes. The selected one
        // is tinted with activeTabColor, or white when no appearance is given.
        listOf(LogoChooseVM.Shape.CIRCLE, LogoChooseVM.Shape.RECTANGLE_ROUNDED, LogoChooseVM.Shape.RECTANGLE).forEach { shape ->
            IconButton(onClick = SelectShapeAction(editVM, shape)) {
                Icon(
                    painter = painterResource(id = editVM.getShapeDrawableRes(shape)!!),
                    contentDescription = shape.name,
                    tint = if (shape == selected) tabAppearance?.activeTabColor ?: Color.White
                    else tabAppearance?.inactiveTabColor ?: Color.Gray
                )
            }
        }
    }
    // Color.Unspecified lets the label fall back to the surrounding content colour.
    Text(stringResource(R.string.slider_opacity), modifier = Modifier.padding(horizontal = 16.dp), color = tabAppearance?.sliderTextColor ?: Color.Unspecified)
    // The slider uses the same 0 to 100 scale that ImagePreview turns into alpha, and it starts at
    // 100 until the LiveData emits.
    Slider(
        value = remember(editVM) { editVM.opacity.asFlow() }.collectAsState(100f).value,
        onValueChange = OpacityChange(editVM),
        valueRange = 0f..100f,
        modifier = Modifier.padding(horizontal = 16.dp),
        colors = tabAppearance?.let { SliderDefaults.colors(thumbColor = it.sliderColor, activeTrackColor = it.sliderColor) } ?: SliderDefaults.colors()
    )
}
