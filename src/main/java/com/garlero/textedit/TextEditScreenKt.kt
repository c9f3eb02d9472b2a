/*
 * Edits a single text label. Every style setting (colors, size, spacing, stroke, alignment,
 * border, shadow, canvas, typeface) lives as local Compose state, and a live preview in
 * TextFieldHacked renders the typed text with those settings. Labels emitted by
 * vm.targetStageLabel seed the text, typeface path and target. snapshotFlow collectors push
 * debounced text and the size-related values back to TextEditVM. On each recomposition
 * setLabelParams receives the label, the stage and all style state holders. The field's
 * onTextLayout writes the laid-out lines into the target StageLabel and recenters it. A
 * header-mode collector and a polling loop keep the soft keyboard open while the header is in
 * keyboard mode.
 */
package com.garlero.textedit

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.text.TextPaint
import android.util.Log
import android.util.TypedValue
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.materialhack.TextFieldHacked
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.text.StageTextLayout
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.textedit.editui.HeaderMode
import com.garlero.textedit.editui.KeyboardHeader
import com.garlero.textedit.editui.OPTIONS_CONTENT_HEIGHT
import com.garlero.textedit.editui.OptionsContent
import com.garlero.textedit.editui.calculateIntrinsics
import com.garlero.textedit.editui.setLabelParams
import com.garlero.textedit.editui.simplifiedEditUI
import com.garlero.textedit.editui.topCircleButtons
import com.ixnerex.commonandroid.core.isImeVisible
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.commonandroid.ui.components.colorValue
import com.ixnerex.commonandroid.ui.components.colorWithAlpha
import com.ixnerex.commonandroid.ui.components.rememberCanvasState
import com.ixnerex.commonandroid.ui.components.rememberColorState
import com.ixnerex.commonandroid.ui.components.rememberShadowState
import com.ixnerex.commonandroid.utils.getImageFromClipBoard
import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.defaultFontEntity
import java.io.File
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive

@OptIn(
    ExperimentalFoundationApi::class,
    ExperimentalLayoutApi::class,
    ExperimentalComposeUiApi::class,
    FlowPreview::class,
    ExperimentalCoroutinesApi::class,
)
@Composable
fun TextEditScreen(
    vm: TextEditVM,
    onClose: () -> Unit = {},
    onNeedPremium: (() -> Unit) -> Unit = {},
    onOpenCustomFonts: () -> Unit = {},
    isUserPremium: Boolean,
    bypassBuying: Boolean = false,
    simpleEditUI: Boolean = false,
    skipSystemBarPadding: Boolean = false,
    showClipBoard: Boolean = false,
    onImagePaste: (Uri) -> Unit = {},
    onElementReady: (StageLabel) -> Unit = {},
) {
    // A Stage created once per screen instance; it goes to setLabelParams, and centrate is called
    // on it whenever the label's lines or typeface change.
    val stage: Stage by remember {
        mutableStateOf(Stage())
    }

    // Text and selection of the editor, replaced on every keystroke and whenever the VM emits a
    // new label.
    var textFieldValue: TextFieldValue by remember {
        mutableStateOf(TextFieldValue(text = ""))
    }

    val fillColorState = rememberColorState()
    val strokeColorState = rememberColorState(GradientColor.noColor)
    val backgroundColorState = rememberColorState(GradientColor(-1))
    // Unscaled text size; the preview multiplies it by fontScale, and FontSizeSlider edits it.
    val textSizeState = remember { mutableStateOf(128f) }
    val letterSpacingState = remember { mutableStateOf(0f) }
    val lineSpacingState = remember { mutableStateOf(30) }
    // Starts at 1f; the stroke-color collector below also restores it to 1f when a stroke color is
    // picked while the width is zero or less.
    val strokeWidthState = remember { mutableStateOf(1f) }
    val alignState = remember { mutableStateOf(Paint.Align.CENTER) }
    val borderColorState = rememberColorState(GradientColor.noColor)
    val borderWidthState = remember { mutableStateOf(0f) }
    val shadowColorState = rememberColorState(GradientColor.noColor)
    val shadowState = rememberShadowState()
    val canvasState = rememberCanvasState()
    // Compose shadow offset for the preview, for example distance 10 and angle 90 give roughly (0,
    // 10).
    val shadowOffset by remember {
        derivedStateOf {
            calculateShadowOffset(shadowState.distance, shadowState.angle)
        }
    }
    // Computes the same cos/sin offset as calculateShadowOffset, but without its Unspecified
    // fallback, and packs it with blur radius and the shadow color including alpha into a
    // ShadowConfig for setLabelParams.
    val shadowConfigState = remember {
        derivedStateOf {
            val distance = shadowState.distance
            val radAngle = Math.toRadians(shadowState.angle.toDouble())
            ShadowConfig(
                shadowState.blurRadius,
                (cos(radAngle) * distance).toFloat(),
                (distance * sin(radAngle)).toFloat(),
                shadowColorState.colorWithAlpha()
            )
        }
    }

    // Keyed on the alignment value, so each Paint.Align change rebuilds the derived state; the
    // when covers all three Paint.Align constants, so no else branch is needed.
    val textAlign by remember(alignState.value) {
        derivedStateOf {
            when (alignState.value) {
                Paint.Align.LEFT -> TextAlign.Left
                Paint.Align.RIGHT -> TextAlign.Right
                Paint.Align.CENTER -> TextAlign.Center
            }
        }
    }
    // Absolute path of the chosen font file; an empty string selects the default typeface for both
    // measurement and rendering.
    var typefaceString by remember {
        mutableStateOf("")
    }
    // Typeface used only for TextPaint measurement below; if the file cannot be loaded the stack
    // trace is printed and Typeface.DEFAULT is used instead.
    val typeFace by remember {
        derivedStateOf {
            if (typefaceString.isNotEmpty()) {
                try {
                    Typeface.createFromFile(typefaceString)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Typeface.DEFAULT
                }
            } else {
                Typeface.DEFAULT
            }
        }
    }
    // Compose FontFamily for the preview and the intrinsic measurement, built from the same file
    // with the same fallback, so the font file is loaded separately for typeFace and for
    // fontFamily.
    val fontFamily by remember(typefaceString) {
        derivedStateOf {
            if (typefaceString.isNotEmpty()) {
                try {
                    FontFamily(Typeface.createFromFile(typefaceString))
                } catch (e: Exception) {
                    e.printStackTrace()
                    FontFamily.Default
                }
            } else {
                FontFamily.Default
            }
        }
    }
    // Element being edited; it stays null until the VM emits its first label.
    var target by remember {
        mutableStateOf<StageElement?>(null)
    }
    // Optional drawable resource; when set it is drawn left of the field and shrinks the width
    // budget by 32dp.
    val icon by vm.icon.collectAsState()
    // Every label emitted by the VM replaces the edited text, the typeface path and the target.
    // Its lines, without the line break that a line may keep at its end, are joined with newlines
    // to rebuild the editable text.
    LaunchedEffect(key1 = Unit, block = {
        vm.targetStageLabel.collect { stageLabel ->
            target = stageLabel
            // A TextFieldValue built from text alone puts the cursor at position 0, so any
            // selection the user had is dropped on each emission.
            textFieldValue = TextFieldValue(text = stageLabel.textLines.joinToString("\n") { it.removeSuffix("\n") })
            typefaceString = stageLabel.typeFacePath
        }
    })
    // Values arriving less than 100 ms apart are collapsed, so onTextChanged only sees text that
    // stayed unchanged for 100 ms; snapshotFlow also emits the initial empty text.
    LaunchedEffect(key1 = Unit, block = {
        // debounce text changing
        snapshotFlow {
            textFieldValue
        }.debounce(timeoutMillis = 100)
            .onEach {
                vm.onTextChanged(it)
            }
            .launchIn(this)
    })
    // Not debounced: any change to one of the five values sends the whole list to onSizeChanged,
    // and each element is identified only by its position in the mixed-type list.
    LaunchedEffect(key1 = Unit, block = {
        snapshotFlow {
            listOf(
                textSizeState.value,
                letterSpacingState.value,
                lineSpacingState.value,
                strokeWidthState.value,
                typefaceString
            )
        }.onEach {
            vm.onSizeChanged(it)
        }.launchIn(this)
    })
    // The initial noColor emission does nothing; only a real stroke color combined with a width of
    // zero or less bumps the width to 1f.
    LaunchedEffect(key1 = Unit, block = {
        snapshotFlow {
            strokeColorState.color
        }.onEach { color ->
            if (!color.isNoColor() && strokeWidthState.value <= 0f) {
                strokeWidthState.value = 1f
            }
        }.launchIn(this)
    })

    // Attached to the text field; it is requested each time the header switches to keyboard mode.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Null both before the first label arrives and when the target is some other kind of
    // StageElement.
    val label by remember(target) {
        derivedStateOf { target as? StageLabel }
    }

    val fontVM: FontsVM = hiltViewModel()
    // Both are set only by the collector below, so a path without a font id, or an id with an
    // empty font list, leaves the previous values in place; flatMapLatest drops the previous id's
    // subscription when the path changes.
    var isColorFont by remember { mutableStateOf(false) }
    var currentFontEntity by remember { mutableStateOf(defaultFontEntity) }
    // tracks the font entity that belongs to the selected typeface file
    LaunchedEffect(key1 = Unit, block = {
        snapshotFlow { typefaceString }
            .filterNotNull()
            .map { path -> fontVM.getFontIdByPath(path) }
            .filterNotNull()
            .flatMapLatest { id -> fontVM.getFonts(id) }
            .map { it.firstOrNull() }
            .filterNotNull()
            .onEach { currentFontEntity = it }
            .map { it.hasColors }
            .collect { isColorFont = it }
    })

    // Saved with autoSaver across recreation; it starts in KEYBOARD mode.
    val headerState = rememberSaveable(Unit, stateSaver = autoSaver()) {
        mutableStateOf(HeaderMode.KEYBOARD)
    }

    // Shared with the text field, so pressing the field switches the header back to KEYBOARD from
    // any options tab.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    LaunchedEffect(key1 = Unit, block = {
        snapshotFlow {
            isPressed
        }.onEach {
            if (it) {
                headerState.value = HeaderMode.KEYBOARD
            }
        }.collect()
    })

    // Runs on every recomposition of TextEditScreen with the current label (possibly null). Shadow
    // settings go in as the derived ShadowConfig state rather than shadowState itself.
    setLabelParams(
        label,
        stage,
        fillColorState,
        strokeColorState,
        backgroundColorState,
        textSizeState,
        letterSpacingState,
        lineSpacingState,
        strokeWidthState,
        alignState,
        shadowConfigState,
        borderColorState,
        borderWidthState,
        canvasState
    )

    // keeps the largest keyboard height seen so far
    val lastImeHeightMax = remember { mutableStateOf(0.dp) }
    val ime = WindowInsets.ime
    val imeDensity = LocalDensity.current
    // The bottom IME inset is read in pixels and converted to dp with the current density.
    val imeHeight = with(imeDensity) { ime.getBottom(imeDensity).toDp() }
    // Writes state during composition, and only upward: a 300dp keyboard followed by a hidden one
    // leaves the value at 300dp, so the options panel keeps the keyboard's height.
    if (lastImeHeightMax.value < imeHeight) {
        lastImeHeightMax.value = imeHeight
    }
    // If the tallest keyboard seen so far is shorter than OPTIONS_CONTENT_HEIGHT, the constant is
    // used instead.
    val optionsContentHeight by remember {
        derivedStateOf {
            lastImeHeightMax.value.coerceAtLeast(OPTIONS_CONTENT_HEIGHT)
        }
    }

    // Full-screen black scrim with alpha 0x99, about 60% opacity.
    val backgroundModifier = Modifier.fillMaxSize().background(Color(0x99000000))
        .pointerInput(Unit) {
        }
    val mainModifier = if (!skipSystemBarPadding) backgroundModifier.statusBarsPadding() else backgroundModifier
    Box(mainModifier) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Measured pixel width of the preview row; the value 1080 is used only until
            // onSizeChanged first reports.
            var w by remember { mutableStateOf(1080) }
            // preview scale relative to a 1080px wide canvas
            val fontScale by remember(w) {
                derivedStateOf {
                    (w - 32.toPx) / (1080 - 48.toPx - 45) * 0.98f
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            // The row takes all vertical space left by the spacer, slider, header and options
            // panel; its width feeds w and therefore fontScale.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 8.dp)
                    .onSizeChanged { size ->
                        if (w != size.width) {
                            w = size.width
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Measures the text at preview size with the same family, size, spacing and
                // alignment as textStyle, so the field width follows the real text width.
                val intrinsics = calculateIntrinsics(
                    textFieldValue.text,
                    TextStyle(
                        fontFamily = fontFamily,
                        fontSize = with(LocalDensity.current) { (textSizeState.value * fontScale).toSp() },
                        letterSpacing = letterSpacingState.value.em,
                        textAlign = textAlign,
                    )
                )
                val density = LocalDensity.current
                // Widest unwrapped line in dp plus 40dp of slack.
                val indp by remember(intrinsics.maxIntrinsicWidth) {
                    derivedStateOf {
                        density.run { intrinsics.maxIntrinsicWidth.toInt().toDp() } + 40.dp
                    }
                }
                // The icon takes the fill color's opacity, and the spacer lifts it 3dp.
                icon?.let { iconRes ->
                    Column {
                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = "",
                            modifier = Modifier.size(32.dp).alpha(fillColorState.opacity)
                        )
                        Spacer(modifier = Modifier.height(3.dp))
                    }
                }
                // The text width is capped by the row width minus 16dp, minus 32dp when an icon is
                // shown, plus 40dp. Example: at 392dp of row width with no icon the cap is 416dp,
                // so 200dp of text plus 40 gives 240dp.
                val fieldWidth by remember(indp) {
                    derivedStateOf {
                        min(
                            indp,
                            density.run { w.toDp() } - 16.dp - (if (icon != null) 32 else 0).dp + 40.dp
                        )
                    }
                }
                Box {
                    // Any stroke color switches the preview from Fill to Stroke drawing and colors
                    // the text with the stroke color instead of the fill color.
                    val isStroke by remember {
                        derivedStateOf { !strokeColorState.color.isNoColor() }
                    }
                    val fillColor by remember {
                        derivedStateOf {
                            Color(fillColorState.color.color).copy(alpha = fillColorState.opacity)
                        }
                    }
                    val fieldWidthInPixels = density.run { fieldWidth.toPx() }
                    // Written as a side effect of the textSize derivation below and then read by
                    // textStyle, so textSize has to be computed before textStyle is built.
                    var lineHeight by remember { mutableStateOf(10f) }
                    // Lays the text out with StageTextLayout at the field's pixel width and
                    // returns the bounds' size, which canvasBorders receives as the text size; the
                    // style states read inside are tracked as well as the keys.
                    val textSize by remember(textFieldValue.text, fieldWidth, typefaceString) {
                        derivedStateOf {
                            val text = textFieldValue.text
                            val paint = TextPaint()
                            paint.typeface = typeFace
                            paint.color = android.graphics.Color.BLACK
                            paint.textSize = textSizeState.value * fontScale
                            paint.letterSpacing = letterSpacingState.value
                            val fontMetrics = paint.fontMetrics
                            // ascent is negative, so with ascent -100, descent 25 and a spacing of
                            // 30 the height is 25 + 100 + 30 = 155 px.
                            lineHeight = fontMetrics.descent - fontMetrics.ascent + lineSpacingState.value
                            val layout = StageTextLayout(text, fieldWidthInPixels, paint, true) {
                                // Passes lineSpacingState as the first argument and 1f as the
                                // second, the same extra spacing that was added into lineHeight
                                // above.
                                setLineSpacing(lineSpacingState.value.toFloat(), 1f)
                            }
                            val bounds = RectF()
                            layout.getBounds(bounds)
                            Size(bounds.width(), bounds.height())
                        }
                    }
                    // Rebuilt whenever any state it reads changes; the shadow color is given its
                    // opacity separately from colorValue().
                    val textStyle by remember {
                        derivedStateOf {
                            TextStyle(
                                fontFamily = fontFamily,
                                fontSize = density.run { (textSizeState.value * fontScale).toSp() },
                                letterSpacing = letterSpacingState.value.em,
                                lineHeight = density.run { lineHeight.toSp() },
                                textAlign = textAlign,
                                baselineShift = BaselineShift.None,
                                drawStyle = if (isStroke) {
                                    // Stroke width is in pixels straight from strokeWidthState,
                                    // with a round join and a miter limit of 10.
                                    Stroke(
                                        width = strokeWidthState.value,
                                        miter = 10f,
                                        join = StrokeJoin.Round
                                    )
                                } else {
                                    Fill
                                },
                                shadow = Shadow(
                                    color = Color(shadowColorState.colorValue()).copy(alpha = shadowColorState.opacity),
                                    offset = shadowOffset,
                                    blurRadius = shadowState.blurRadius
                                ),
                            )
                        }
                    }
                    // Padding handed to canvasBorders, converted from 16dp with the current
                    // density.
                    val borderPaddingPx = with(LocalDensity.current) { 16.dp.toPx() }
                    // canvasBorders receives the background and border colors, the padding, the
                    // canvas size, the measured textSize, the corner radius, the border width and
                    // the canvas offset.
                    TextFieldHacked(
                        value = textFieldValue,
                        onValueChange = {
                            textFieldValue = it
                        },
                        modifier = Modifier
                            .width(fieldWidth)
                            .focusRequester(focusRequester)
                            .canvasBorders(
                                backgroundColorState,
                                borderColorState,
                                borderPaddingPx,
                                Size(canvasState.width, canvasState.height),
                                textSize,
                                CornerRadius(canvasState.cornerRadius, canvasState.cornerRadius),
                                borderWidthState.value,
                                Offset(canvasState.offsetX, canvasState.offsetY)
                            ),
                        textStyle = textStyle,
                        interactionSource = interactionSource,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = if (isStroke) {
                                // Used only when isStroke is true, carrying the stroke color's own
                                // opacity.
                                Color(strokeColorState.color.color).copy(alpha = strokeColorState.opacity)
                            } else {
                                Color(fillColorState.color.color).copy(alpha = fillColorState.opacity)
                            },
                            backgroundColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                        ),
                        onTextLayout = { result ->
                            val lines = ArrayList<String>()
                            for (i in 0 until result.lineCount) {
                                // Each visual line, soft-wrapped ones included, becomes one
                                // substring from its start to its end offset; a hard break stays
                                // at the end of its line, so "ab\ncd" yields "ab\n" and "cd".
                                // Rejoining at the top strips those breaks and puts "\n" between
                                // every line, wrapped ones too.
                                lines.add(
                                    textFieldValue.text.substring(result.getLineStart(i), result.getLineEnd(i))
                                )
                            }
                            (target as? StageLabel)?.let { stageLabel ->
                                stageLabel.setTextLines(lines)
                                // Recenters after every layout, because the line count and widths
                                // may have changed.
                                stage.centrate(stageLabel)
                            }
                        },
                        fillColor = fillColor,
                    )
                }
            }
            // Appears one second after the screen is composed.
            AnimatedFontSizeSlider(textSizeState)
            // The simplified UI gets only the fill color; otherwise the header consumes a bottom
            // inset of optionsContentHeight, which never falls below the current keyboard height,
            // so imePadding has nothing left to add.
            if (simpleEditUI) {
                simplifiedEditUI(fillColorState)
            } else {
                KeyboardHeader(
                    Modifier
                        .consumeWindowInsets(WindowInsets(bottom = optionsContentHeight))
                        .imePadding(),
                    headerState
                )
            }
            // Holds the options at the tallest keyboard height seen, or at least
            // OPTIONS_CONTENT_HEIGHT, so switching away from the keyboard does not resize the
            // preview.
            Column(modifier = Modifier.fillMaxWidth().height(optionsContentHeight)) {
                OptionsContent(
                    Modifier.fillMaxWidth().weight(1f),
                    headerState.value,
                    fillColorState,
                    strokeColorState,
                    backgroundColorState,
                    canvasState,
                    borderColorState,
                    borderWidthState,
                    shadowColorState,
                    shadowState,
                    letterSpacingState,
                    lineSpacingState,
                    strokeWidthState,
                    alignState,
                    onNeedPremium,
                    { file: File, _: Boolean ->
                        typefaceString = file.absolutePath
                        label?.typeFacePath = file.absolutePath
                        label?.let { stage.centrate(it) }
                    },
                    onOpenCustomFonts,
                    isColorFont,
                    currentFontEntity,
                    isUserPremium,
                    bypassBuying
                )
                // Keeps the options above the system navigation bar.
                Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
            }
        }

        // Pasting an image forwards its Uri, hides the keyboard and closes the screen.
        if (showClipBoard) {
            ClipBoardButton { uri ->
                onImagePaste(uri)
                keyboardController?.hide()
                onClose()
            }
        }

        // The first lambda closes the editor; the second confirms only when the text is non-empty
        // and the target is a StageLabel.
        topCircleButtons(
            keyboardController,
            {
                keyboardController?.hide()
                onClose()
            },
            {
                if (textFieldValue.text.isNotEmpty()) {
                    label?.let {
                        keyboardController?.hide()
                        onElementReady(it)
                    }
                }
            }
        )
    }

    // Keyboard mode focuses the field and shows the keyboard; any other mode hides it so the
    // options panel is reachable.
    LaunchedEffect(key1 = Unit, block = {
        snapshotFlow {
            headerState.value
        }.onEach { mode ->
            if (mode.isKeyboard()) {
                focusRequester.requestFocus()
                keyboardController?.show()
            } else {
                keyboardController?.hide()
            }
        }.launchIn(this)
    })

    // SHOW KEYBOARD
    val isImeVisible = WindowInsets.isImeVisible
    // Wraps the current visibility in a lambda, and rememberUpdatedState lets the long-running
    // loop below read the latest value without restarting.
    val imeVisibleLambda by remember(isImeVisible) {
        derivedStateOf {
            { isImeVisible }
        }
    }
    val imeVisibleGetter by rememberUpdatedState(imeVisibleLambda)
    // Polls every 50 ms after a 10 ms start delay, re-showing the keyboard and logging whenever
    // the header is in keyboard mode but the keyboard is hidden.
    LaunchedEffect(key1 = Unit, block = {
        delay(10)
        while (isActive) {
            if (headerState.value.isKeyboard() && !imeVisibleGetter()) {
                Log.d("focus", "getter() ${imeVisibleGetter()} $isImeVisible")
                keyboardController?.show()
            }
            delay(50)
        }
    })
}

/**
 * Hidden at first, the slider slides up by its own height once startDelayMillis has passed, which
 * is 1000 ms by default.
 */
@Composable
private fun AnimatedFontSizeSlider(textSizeState: MutableState<Float>, startDelayMillis: Long = 1000L) {
    val showFontSizeSliderState = remember { mutableStateOf(false) }
    LaunchedEffect(key1 = Unit, block = {
        delay(startDelayMillis)
        showFontSizeSliderState.value = true
    })
    AnimatedVisibility(
        visible = showFontSizeSliderState.value,
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
    ) {
        FontSizeSlider(textSizeState)
    }
}

/**
 * Writes slider changes straight into textSizeState; the caption shows the value truncated to an
 * Int, so 127.9 shows as 127.
 */
@Composable
fun FontSizeSlider(textSizeState: MutableState<Float>) {
    Column {
        GoodSlider(
            Modifier,
            10f,
            256f,
            1f,
            textSizeState.value,
            { textSizeState.value = it }
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(com.ixnerex.localize.R.string.font_size, textSizeState.value.toInt()),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onBackground,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(6.dp))
    }
}

/**
 * Converts polar to Cartesian with the angle in degrees: distance 10 at angle 0 gives (10, 0), and
 * at 90 it gives about (0, 10), which points down in Compose coordinates. A result equal to
 * Offset.Unspecified becomes a zero offset.
 */
fun calculateShadowOffset(distance: Float, angle: Float): Offset {
    val radAngle = Math.toRadians(angle.toDouble())
    return Offset(
        x = (distance * cos(radAngle)).toFloat(),
        y = (distance * sin(radAngle)).toFloat()
    ).takeIf { it != Offset.Unspecified } ?: Offset(0f, 0f)
}

/**
 * Converts dp to pixels using the system display metrics, so 32 at a density of 2.0 gives 64f.
 */
private val Number.toPx: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

/**
 * Shown only while getImageFromClipBoard yields a Uri; the button sits at the top center of the
 * enclosing Box, 20dp down, with a 40dp Coil thumbnail, and clicking it passes that Uri on.
 */
@Composable
fun BoxScope.ClipBoardButton(onPasteClicked: (Uri) -> Unit) {
    val uri by getImageFromClipBoard()
    uri?.let {
        Button(
            onClick = { onPasteClicked(it) },
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 20.dp),
            contentPadding = PaddingValues(horizontal = 6.dp, vertical = 3.dp),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Gray.copy(alpha = 0.6f))
        ) {
            Image(
                painter = rememberAsyncImagePainter(
                    model = it
                ),
                contentDescription = "",
                modifier = Modifier.size(40.dp)
            )
            Text("Image", modifier = Modifier.padding(start = 6.dp))
        }
    }
}
