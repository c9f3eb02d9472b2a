/*
 * Holds a boomerang editor's main Stage and a separate overlay stage for template decoration, and
 * turns style and layout changes into render-engine updates for one render clip. Each public
 * setter follows the same order: update state through the abstract mutate functions, update the
 * overlay through TemplateStageController, then call setDecorationChain. setDecorationChain
 * rebuilds the decorator list and the change states from the current styleState and layoutState.
 * Subclasses supply those states and their mutation.
 */
package com.garlero.boomerang.editor

import android.app.Application
import android.content.Context
import android.graphics.drawable.BitmapDrawable

import androidx.lifecycle.SavedStateHandle

import coil.ImageLoader

import com.garlero.boomerang.data.BoomerangTemplate
import com.garlero.boomerang.data.FontlyCollagePack
import com.garlero.boomerang.data.TemplateFrameType
import com.garlero.boomerang.data.isDefaultTemplate
import com.garlero.boomerang.data.supportBackImage
import com.garlero.boomerang.data.supportColoring
import com.garlero.boomerang.data.supportSpacing
import com.garlero.boomerang.data.toBoomerangTemplate
import com.garlero.boomerang.editor.model.BoomerangRatio
import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.drawer.element.StageDrawer
import com.garlero.engine.gl2.clip.RenderClip
import com.garlero.engine.gl2.drawer.decorator.core.DecoratorType
import com.garlero.engine.gl2.engine.ChangeState
import com.garlero.engine.gl2.engine.SpacingValues
import com.garlero.engine.model.CollageParams
import com.garlero.engine.model.GradientColor
import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.collage.node.ColorNodeDrawer
import com.garlero.engine.scene.frames.FrameDrawer
import com.garlero.engine.scene.frames.FrameElement
import com.garlero.engine.scene.frames.framedrawers.FrameBasicDrawer
import com.garlero.engine.scene.frames.framedrawers.FrameBasicWithDimmingDrawer
import com.garlero.engine.scene.frames.framedrawers.FrameBasicWithPointsDrawer
import com.garlero.engine.scene.frames.framedrawers.FrameDoubleFrameDrawer
import com.garlero.engine.scene.frames.framedrawers.FrameRoundedDrawer
import com.garlero.engine.scene.frames.framedrawers.FrameWideBorderDrawer
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.music.data.MusicFilesManager
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.ixnerex.commonandroid.content.ProjectNumberProvider
import com.ixnerex.commonandroid.ui.AspectRationModel
import com.ixnerex.fontly.data.FilesManager

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Abstract base for boomerang editors. It starts the superclass with an aspect ratio model of
 * Resolution.FHD_PORT, and setRatio later replaces it with the chosen ratio's resolution.
 */
abstract class BoomerangBasicEditorVM(
    app: Application,
    protected val context: Context,
    protected val savedStateHandle: SavedStateHandle,
    protected val musicFilesManager: MusicFilesManager,
    loader: ImageLoader,
    protected val stickerLoader: StickerLoader,
    protected val contentRepo: StickerContentRepo,
    protected val projectNumberProvider: ProjectNumberProvider,
    filesMan: FilesManager
) : BasicEditorVM(
    app,
    musicFilesManager,
    AspectRationModel("", -1, Resolution.FHD_PORT),
    stickerLoader,
    loader,
    contentRepo,
    filesMan,
    false
) {
    /**
     * Set true in onBeforeRender and false in onAfterRender, so it is true only between those two
     * callbacks.
     */
    protected val drawStageInGL = AtomicBoolean(false)
    /**
     * Starts with a 1080x1920 viewport; setRatio resizes it to the selected ratio.
     */
    protected val stage_ = MutableStateFlow(Stage().apply { setViewPort(1080f, 1920f) })
    override val stage: StateFlow<Stage> = stage_.asStateFlow()
    /**
     * flatMapLatest follows the target state of whichever Stage stage_ currently holds, and drops
     * the previous stage's stream when a new Stage is emitted.
     */
    val targetFlow = stage_.flatMapLatest { it.targetStateFlow }
    /**
     * Built from the initial stage value only; nothing here rebuilds it when stage_ changes.
     */
    protected var sceneDrawer = StageDrawer(stage_.value)
    protected val fontlyCollagePack = FontlyCollagePack(app)
    /**
     * Its overlayStage is sent to the render clip as UpdateStageState whenever a non-default
     * template is selected.
     */
    protected val templateStageController = TemplateStageController()
    /** Track last decorator chain populated on the RenderClip so subsequent recompositions with the same chain skip the clip mutation. */
    protected val lastPopulatedChain: MutableList<DecoratorType> = mutableListOf()
    /**
     * Clears helpers, target and positioning helpers on the stage before marking the render window
     * open.
     */
    override fun onBeforeRender() {
        stage.value.resetHelpers()
        stage.value.resetTarget()
        stage.value.showPositioningHelpers = false
        drawStageInGL.set(true)
    }

    override fun onAfterRender() {
        drawStageInGL.set(false)
    }

    /**
     * Does the same clearing as onBeforeRender but leaves drawStageInGL untouched.
     */
    override fun resetActiveElements() {
        stage.value.apply {
            resetHelpers()
            resetTarget()
            showPositioningHelpers = false
        }
    }

    /**
     * setDecorationChain reads these right after each mutate call, so mutateStyleState and
     * mutateLayoutState must apply their change before returning.
     */
    abstract val layoutState: LayoutState
    abstract val styleState: StyleState

    /**
     * Backed by currentProjectId, which is "id_" plus the construction time in milliseconds unless
     * a subclass reassigns it.
     */
    override val projectId: String
        get() = currentProjectId

    abstract fun mutateStyleState(mutateFunction: (StyleState) -> StyleState)

    abstract fun mutateLayoutState(layoutStateFunction: (LayoutState) -> LayoutState)

    override fun getCollageLayout(id: Int): CollageLayout {
        return fontlyCollagePack.getCollageLayout(id)
    }

    /**
     * Keeps overlayStage in step with the selected template. A collage template reuses the first
     * CollageElement, a frame template clears the stage and adds one FrameElement, and any other
     * template leaves the overlay empty.
     */
    inner class TemplateStageController {
        val overlayStage: Stage = Stage()
        fun selectTemplate(template: BoomerangTemplate) {
            if (template is BoomerangTemplate.CollageTemplate) {

                // An existing collage element is reused. Only when none exists is the stage
                // cleared, for example of a frame, and a new element built; addCollageElement adds
                // it to the stage and returns it.
                val element = getCollageElement() ?: run {
                    overlayStage.removeAllElements()
                    addCollageElement()
                }
                // Unhides the element, which may be reused from an earlier selection.
                element.hidden = false
                val color = styleState.canvasColor
                // With no canvas color, it falls back to the same background that
                // addCollageElement assigns.
                if (color != GradientColor.noColor) {
                    element.backgroundColor = ElementColorModel(color.color,color.toColor,1.0f)
                } else {
                    element.backgroundColor = ElementColorModel(-1,null, 1.0f)
                }
                // Applies the template's collage layout, with the current spacing as the divider
                // width.
                changeCollageLayout(
                    collageElement = element,
                    collageParams = CollageParams(
                        id = template.collageId,
                        dividerWidth = styleState.spacing
                    )
                )


            } else if (template is BoomerangTemplate.FrameTemplate) {
                // The new frame takes the overlay viewport's current size, so it matches the last
                // ratio passed to setRatio.
                overlayStage.removeAllElements()
                val frameElement = FrameElement(
                    w = overlayStage.viewPortWidth,
                    h = overlayStage.viewPortHeight
                )
                frameElement.spacing = styleState.spacing
                frameElement.setDrawer(getFrameDrawerForTemplate(template))
                overlayStage.addElement(frameElement)

            } else {
                // Templates that are neither collage nor frame, such as the default one, leave the
                // overlay empty.
                overlayStage.removeAllElements()

            }
        }
        /**
         * Acts only for collage templates that already have an element. The first loader callback
         * is empty; the second receives the bitmap and sets it as the background later,
         * asynchronously.
         */
        fun setCanvasBackgroundUrl(url:String) {
            if (layoutState.selectedTemplateId.toBoomerangTemplate() !is BoomerangTemplate.CollageTemplate) return

            val element = getCollageElement() ?: return
            stickerLoader.load(url,
                { },
                {
                    element.backgroundDrawable = BitmapDrawable(app.resources, it)
                })

        }
        /**
         * No effect unless a collage template is selected and its element exists.
         */
        fun setCanvasColor(color: GradientColor){
            if (layoutState.selectedTemplateId.toBoomerangTemplate() !is BoomerangTemplate.CollageTemplate) return

            val element = getCollageElement() ?: return
            element.backgroundColor = ElementColorModel(color.color,color.toColor,1.0f)
        }
        /**
         * A collage template maps spacing to borderWidth, and a frame template maps it to the
         * frame's spacing; any other template ignores it.
         */
        fun setSpacing(spacing: Float) {
            val template = layoutState.selectedTemplateId.toBoomerangTemplate()
            if (template is BoomerangTemplate.CollageTemplate) {
                val element = getCollageElement() ?: return
                element.borderWidth = spacing
            }
            if (template is BoomerangTemplate.FrameTemplate) {
                val element = getFrameElement() ?: return
                element.spacing = spacing
            }
        }

        /**
         * Resizes the viewport, the collage element and every FrameElement to the ratio's
         * resolution, for example 1080x1920 for a portrait ratio.
         */
        fun setRatio(ratio: BoomerangRatio) {
            overlayStage.setViewPort(ratio.res.w.toFloat(), ratio.res.h.toFloat())
            getCollageElement()?.apply {
                setDimension(ratio.res.w.toFloat(), ratio.res.h.toFloat())
            }
            overlayStage.elements.forEach {
                if (it is FrameElement) {
                    it.setSize(ratio.res.w.toFloat(), ratio.res.h.toFloat())
                }
            }
        }
        /**
         * Mirrors selectTemplate but reads color and spacing from the given EditorUIState. Unlike
         * selectTemplate, it does not unhide a reused collage element and does not clear the
         * overlay for other templates.
         */
        fun initTemplate(template: BoomerangTemplate, state: EditorUIState) {
            if (template is BoomerangTemplate.CollageTemplate) {
                val element = getCollageElement() ?: run {
                    overlayStage.removeAllElements()
                    addCollageElement()
                }
                val color = state.styleState.canvasColor
                if (color != GradientColor.noColor) {
                    element.backgroundColor = ElementColorModel(color.color,color.toColor,1.0f)
                } else {
                    element.backgroundColor = ElementColorModel(-1,null, 1.0f)
                }
                changeCollageLayout(
                    collageElement = element,
                    collageParams = CollageParams(
                        id = template.collageId,
                        dividerWidth = state.styleState.spacing
                    )
                )


            }
            if (template is BoomerangTemplate.FrameTemplate) {
                overlayStage.removeAllElements()
                val frameElement = FrameElement(
                    w = overlayStage.viewPortWidth,
                    h = overlayStage.viewPortHeight
                )
                frameElement.spacing = state.styleState.spacing
                frameElement.setDrawer(getFrameDrawerForTemplate(template))
                overlayStage.addElement(frameElement)

            }
        }

        /**
         * Returns the first element of that type, or null when the overlay has none.
         */
        private fun getCollageElement() = overlayStage.elements.filterIsInstance<CollageElement>().firstOrNull()
        private fun getFrameElement() = overlayStage.elements.filterIsInstance<FrameElement>().firstOrNull()

        /**
         * The when expression must cover every TemplateFrameType, so adding a frame type requires
         * a new branch here.
         */
        private fun getFrameDrawerForTemplate(template: BoomerangTemplate.FrameTemplate): FrameDrawer {
            return when (template.type) {
                TemplateFrameType.BasicWithDimming -> FrameBasicWithDimmingDrawer()
                TemplateFrameType.Basic -> FrameBasicDrawer()
                TemplateFrameType.BasicWithPoints -> FrameBasicWithPointsDrawer()
                TemplateFrameType.WideBorder -> FrameWideBorderDrawer()
                TemplateFrameType.DoubleFrame -> FrameDoubleFrameDrawer()
                TemplateFrameType.Rounded -> FrameRoundedDrawer()
            }
        }
        /**
         * Builds, configures and adds the element to overlayStage and returns it. Its initial
         * layout from fontlyCollagePack is replaced by changeCollageLayout in both callers.
         */
        private fun addCollageElement() = CollageElement(
            nodeImageloader = stickerLoader,
            drawersSource = arrayListOf(
                ColorNodeDrawer(-256)
            ),
            w = overlayStage.viewPortWidth,
            h = overlayStage.viewPortHeight,
            transparentCells = true
        ).apply {
            // Locks transforms so the collage cannot be moved or scaled on the overlay.
            isTransformLocked = true
            borderWidth = 20f
            this.backgroundColor = ElementColorModel(-1, null, 1.0f)
            tryCentrateAfterSizeChanged()
            setCollageNode(fontlyCollagePack.getCollageLayout(68))
            overlayStage.addElement(this)

        }



    }
    /**
     * The order is state first, then overlay, then decoration chain; setDecorationChain relies on
     * styleState already holding the new spacing.
     */
    fun setSpacing(spacing: Float){
        mutateStyleState {
            it.copy(spacing = spacing)
        }
        templateStageController.setSpacing(spacing)
        setDecorationChain()
    }

    /**
     * A canvas color and a background URL exclude each other: setting one clears the other.
     */
    fun setCanvasColor(color: GradientColor){
        mutateStyleState {
            it.copy(canvasColor = color, canvasBackgroundUrl = null)
        }
        templateStageController.setCanvasColor(color)
        setDecorationChain()
    }

    /**
     * Clears canvasColor, so setDecorationChain takes the image branch.
     */
    fun setCanvasBackgroundUrl(url:String){
        mutateStyleState {
            it.copy(canvasBackgroundUrl = url, canvasColor = GradientColor.noColor)
        }
        templateStageController.setCanvasBackgroundUrl(url)
        setDecorationChain()
    }
    /**
     * Rebuilds the decorator list and change states from the current state. For a 1080x1920
     * resolution and a collage with spacing 25, apiSpacing is 25-5=20, top and bottom are
     * 20/1920≈0.0104, and left and right are 20/1080≈0.0185. Frame templates subtract their whole
     * spacing, giving 0, and other templates keep it all. Collage spacing 3 gives -2, which is
     * clamped to 0.
     */
    protected fun setDecorationChain() {
        val states = mutableListOf<ChangeState>()

        // Decide decorator types for THIS render pass.
        val templateObj = layoutState.selectedTemplateId.toBoomerangTemplate()
        val decorators = mutableListOf<DecoratorType>()
        // At most one background decorator is chosen, in priority order color, image, blur. COLOR
        // or IMAGE is added only when the template cannot apply that background itself.
        if (styleState.canvasColor != GradientColor.noColor) {
            if (!templateObj.supportColoring()) {
                decorators.add(DecoratorType.COLOR)
                states.add(ChangeState.UpdateGradientColorState(styleState.canvasColor))
            }
        } else if (styleState.canvasBackgroundUrl != null) {
            if (!templateObj.supportBackImage()) {
                decorators.add(DecoratorType.IMAGE)
            }
        } else if (styleState.blurRadius >= 10f && !templateObj.supportSpacing() && styleState.spacing > 1f) {
            decorators.add(DecoratorType.BLUR)
            states.add(ChangeState.BlurRadius(styleState.blurRadius))
        }
        // SPACING is always in the chain, even when all spacing values are 0.
        decorators.add(DecoratorType.SPACING)
        val apiSpacing = styleState.spacing - when(templateObj) {
            is BoomerangTemplate.CollageTemplate -> 5f
            is BoomerangTemplate.FrameTemplate -> styleState.spacing
            else -> 0f
        }
        val extraspacing = maxOf(apiSpacing,0f)/aspectRatio.value.resolution.h
        val hExtSpacing = extraspacing
        val vExtSpacing = maxOf(apiSpacing,0f)/aspectRatio.value.resolution.w
        // Spacing is passed relative to the output resolution.
        states.add(
            ChangeState.BorderSpacing(
                SpacingValues(
                    top = hExtSpacing,
                    bottom = hExtSpacing,
                    left = vExtSpacing,
                    right = vExtSpacing
                )
            )
        )
        // Non-default templates add the CANVAS decorator and send the overlay stage so it is drawn
        // with the clip.
        if (!isDefaultTemplate(layoutState.selectedTemplateId)) {
            decorators.add(DecoratorType.CANVAS)
            states.add(ChangeState.UpdateStageState(templateStageController.overlayStage))
        }

        // Mutate decorator chain on the RenderClip only when it actually changes.
        // The mutation runs on the render thread.
        if (lastPopulatedChain != decorators) {
            // Lists are compared element by element, so a change in order also triggers a
            // repopulate. lastPopulatedChain is updated at once on the calling thread, before the
            // posted task runs on the render thread.
            engine.mRenderThread.post {
                engine.clipControl.visitRenderThread {
                    // Only the clip with BoomerangEditorVM.clipId is changed; a clip that is not a
                    // RenderClip makes the cast return null and is skipped.
                    if (it == BoomerangEditorVM.clipId) {
                        (this as? RenderClip)?.populateDecoratorChain(decorators)
                    }
                }
            }
            lastPopulatedChain.clear()
            lastPopulatedChain.addAll(decorators)
        }

        // Change states are queued on every call, even when the decorator chain is unchanged.
        states.forEach {
            engine.clipControl.addChangeState(BoomerangEditorVM.clipId, it)
        }
        // When a URL is set, the image is loaded again on every call and sent as UpdateImageState
        // once the loader delivers it, whether or not IMAGE is in the chain.
        styleState.canvasBackgroundUrl
            ?.also {
                stickerLoader.load(
                    it,
                    { },
                    {
                        engine.clipControl.addChangeState(
                            BoomerangEditorVM.clipId, ChangeState.UpdateImageState(it)
                        )
                    })
            }
    }

    /**
     * The radius is raised to at least 10, and color and URL are cleared, so setDecorationChain
     * can reach the blur branch.
     */
    fun setBlurRadius(radius: Float){
        mutateStyleState {
            it.copy(
                blurRadius = radius.coerceAtLeast(10f),
                canvasColor = GradientColor.noColor,
                canvasBackgroundUrl = null
            )
        }
        setDecorationChain()
    }

    /**
     * Resets blurRadius to 10 and clears the background URL but keeps canvasColor. Spacing becomes
     * the template default only for a SpacingTemplate.
     */
    fun selectTemplate(template: BoomerangTemplate) {
        mutateLayoutState {
            it.copy(selectedTemplateId = template.id)
        }
        mutateStyleState {
            it.copy(
                spacing = if (template is BoomerangTemplate.SpacingTemplate) template.defaultSpacing else it.spacing,
                blurRadius = 10f, canvasBackgroundUrl = null
            )
        }
        templateStageController.selectTemplate(template)
        setDecorationChain()
    }
    /**
     * setAspectRatio runs before setDecorationChain, which divides spacing by
     * aspectRatio.value.resolution.
     */
    fun setRatio(ratio: BoomerangRatio){
        stage.value.setViewPort(ratio.res.w.toFloat(),ratio.res.h.toFloat())
        templateStageController.setRatio(ratio)
        setAspectRatio(AspectRationModel("",-1,ratio.res))
        mutateStyleState { currNodeState ->
            currNodeState.copy(ratio = ratio, )
        }
        setDecorationChain()
    }

    /**
     * Built as "id_" plus the current time in milliseconds, for example id_1700000000000.
     */
    protected var currentProjectId = "id_"+System.currentTimeMillis()
    /**
     * Get thumbnail file path for project
     */
    protected fun getSaveThumbnailFile(id: String): File {
        // Only builds the path filesDir/thumb_<id>.png; the file itself is not created here.
        return File(app.filesDir, "thumb_${id}.png")
    }
}
