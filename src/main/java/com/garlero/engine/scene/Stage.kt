/*
 * Holds the editable scene: an ordered list of elements (index 0 is drawn first and lies lowest),
 * an optional background element, a selection frame and the currently selected target. Touch
 * handlers route through the target: findTarget picks it by hit test, then translate, setScale,
 * rotate and the helper methods act on it and re-clamp it to the viewport. Element list and target
 * changes are published through state flows and callbacks. save turns the scene, the background
 * and an extra Bundle into JSON, and restore rebuilds elements from that JSON into the existing
 * stage.
 */
package com.garlero.engine.scene

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.util.Log
import android.view.Gravity
import com.google.gson.Gson
import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.background.BackSerializer
import com.garlero.engine.scene.background.DrawableWrapper
import com.garlero.engine.scene.background.StageBackgroundElement
import com.garlero.engine.scene.background.getDrawableWrapper
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.composition.watermark.WaterMarkTemplate
import com.garlero.engine.scene.stagehelpers.PositioningHelpers
import com.garlero.engine.scene.sticker.GifStickerMovie
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageLabel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.max

private const val TAG = "Stage"

class Stage {

    // Время, по которому отрабатывается выделение конкретных элементов сцены
    var manipulateTime = 0L

    /**
     * Changing the width re-clamps every element against the new width and the current height.
     */
    var viewPortWidth:Float = 1024f
        private set(value) {
            field = value
            _elements.forEach { it.checkBounds(field,viewPortHeight) }

        }


    var viewPortHeight:Float = 1024f
        private set(value) {
            field = value
            _elements.forEach { it.checkBounds(viewPortWidth,field) }
        }

    private var lastBackgroundDrawable:Drawable? = null


    /**
     * Holds a snapshot of the element list, so collectors never see later in-place changes.
     */
    private val _elementsFlow:MutableStateFlow<List<StageElement>> = MutableStateFlow(emptyList())
    /**
     * Only add(element), remove(element) and clear publish to the flow; the other overrides just
     * delegate to ArrayList.
     */
    private val _elements =  object :ArrayList<StageElement>() {
        override fun contains(element: StageElement): Boolean {
            return super.contains(element)
        }

        override fun indexOf(element: StageElement): Int {
            return   super.indexOf(element)
        }

        override fun lastIndexOf(element: StageElement): Int {
            return super.lastIndexOf(element)
        }

        override fun removeAt(element: Int): StageElement {
            return super.removeAt(element)
        }



        // Each successful or failed add emits a fresh copy of the whole list.
        override fun add(element: StageElement): Boolean {
            return super.add(element).also {
                _elementsFlow.tryEmit(  ArrayList<StageElement>().also { copy ->
                    copy.addAll(this)
                } )
            }
        }

        override fun remove(element: StageElement): Boolean {
            return super.remove(element).also {
                _elementsFlow.tryEmit(  ArrayList<StageElement>().also { copy ->
                    copy.addAll(this)
                } )
            }
        }

        override fun clear() {
            super.clear()
            _elementsFlow.tryEmit(ArrayList<StageElement>())
        }
    }
    val elementsFlow = _elementsFlow.asStateFlow()

    /**
     * Live read-only view of the same list, not a copy.
     */
    val elements:List<StageElement> = _elements

    private var backElement:StageBackgroundElement? = null

    private val _targetStateFlow =MutableStateFlow<StageElement?>(null)
    val targetStateFlow = _targetStateFlow.asStateFlow()

    /**
     * The list is empty while the stage is being built, so the target always starts as null.
     */
    var target:StageElement? = if(_elements.isNotEmpty()) _elements[0] else null
        /**
         * Runs on every assignment, even when the value is unchanged. A previous target that is a
         * label with empty text or a sticker with no sticker path is removed from the stage. Then
         * the frame, the flow and the callback get the new value, in that order.
         */
        private set(v) {
            if (v != field) {
                (field as? CollageElement)?.resetActive(false)
            }

            // если ещё был - удаляем
            if(field is StageLabel && (field as StageLabel).text.isEmpty())
            {
                _elements.remove((field as StageLabel))
            }
            if(field is StageSticker && (field as StageSticker).currentStickerPath==null)
            {
                _elements.remove((field as StageSticker))
            }

            field = v
            frame.target = v
            _targetStateFlow.tryEmit(v)
            targetChangeCallBack?.invoke(field)
        }
    /**
     * Called after the flow emission with the new target, which may be null.
     */
    var targetChangeCallBack :((element:StageElement?)->Unit)? = null

    /**
     * The width is set before the height, so each element is clamped twice, first against the new
     * width and the old height. Collages and the background also get the new size.
     */
    fun setViewPort(width: Float, height: Float) {
        viewPortWidth = width
        viewPortHeight = height

        _elements.forEach {
            if (it is CollageElement) {
                it.setDimension(viewPortWidth, viewPortHeight)
            }

            if(it is StageBackgroundElement){
                it.setNewViewPort(viewPortWidth, viewPortHeight)
            }
        }
    }

    fun setResolution(res: Resolution) {
        setViewPort(res.w.toFloat(), res.h.toFloat())
    }

    private fun checkBounds(el: StageElement)
    {
        el.checkBounds(viewPortWidth, viewPortHeight)
    }

    var refreshDrawingCallback: (()->Unit)? = null

    private val stageRefersh: () -> Unit = {
        refreshDrawingCallback?.invoke()
    }

    /**
     * The frame redraws through stageRefersh, so it follows the callback set later.
     */
    val frame:StageFrame = StageFrame(stageRefersh).also {
        it.listener = object : HelperClickListener {
            override fun onDeleteClick() {
                it.target?.also(::removeElement)
            }

        }
    }


    /**
     * The bounds are read before reset, and the offset moves their centre to the viewport centre.
     * For example, a 1024x1024 viewport and a bounds centre of (200, 300) give translate(312,
     * 212).
     */
    fun centrate(el:StageElement){
        checkBounds(el)
        val bounds = RectF()
        el.getBounds(bounds)
        if (el is BasicStageElement) {
            el.reset()
        }
        el.translate(viewPortWidth/2 - bounds.centerX(),viewPortHeight/2 - bounds.centerY())
    }

    /**
     * Absolute treats x and y as a plain offset after the reset. For Relative with centerXFraction
     * 0.25 on width 1000 and a bounds centre x of 100, dx is 150.
     */
    fun position(el: StageElement, pos: StagePosition) {
        checkBounds(el)
        val bounds = RectF()
        el.getBounds(bounds)
        if (el is BasicStageElement) {
            el.reset()
        }
        when (pos) {
            is StagePosition.Absolute -> {
                el.translate(pos.x, pos.y)
            }
            is StagePosition.Relative -> {
                el.translate(pos.centerXFraction * viewPortWidth - bounds.centerX(), pos.centerYFraction * viewPortHeight - bounds.centerY())
            }

        }
    }






    /**
     * The element is added, gets the refresh callback and is clamped. Its transformed bounds are
     * then placed by gravity inside the viewport rectangle unless skipLayPararams is set. It
     * becomes the target only when fromUser is true.
     */
    fun addElement(el:StageElement,
                   params: LayoutParams = LayoutParams(Gravity.CENTER),
                   fromUser: Boolean = true, // пользователь это сам делал => ставим элемент как цель
                   skipLayPararams: Boolean = false
    ) {
        _elements.add(el)


        el.refreshDrawingCallback = stageRefersh

        checkBounds(el)

        val visibleBounds = RectF()
        el.getBounds(visibleBounds)
        el.transformationMatrix.mapRect(visibleBounds)

        if (!skipLayPararams) {
            val parentRect = Rect(0, 0, viewPortWidth.toInt(), viewPortHeight.toInt())
            val resultRect = Rect()
            // With CENTER gravity, a 200-wide element in a 1000-wide viewport gets a result left
            // edge of 400.
            Gravity.apply(params.gravity, visibleBounds.width().toInt(), visibleBounds.height().toInt(), parentRect, resultRect)
            val dxL = resultRect.left - visibleBounds.left + params.dx
            val dyT = resultRect.top - visibleBounds.top + params.dy
            // Only the horizontal move is limited: taking the max with -left keeps the new left
            // edge at 0 or more. With left 50 and dxL -150, the move is -50. The vertical offset
            // is used as is.
            el.translate(max(dxL, -visibleBounds.left), dyT)
        }
        if (fromUser) {
            target = el
        }



        // Clamped again because the gravity offset may have pushed the element out of bounds.
        checkBounds(el)
    }


    fun setTargetElement(el: StageElement) {
        target = el
    }

    /**
     * Clears the target even when el was not the target.
     */
    fun removeElement(el:StageElement){
        _elements.remove(el)
        target = null
    }

    fun removeAllElements(){
        _elements.clear()
        target = null

    }

    private var _backgroundDrawable = DrawableWrapper()


    /**
     *  Добавляем подложку элементов и ищем фон, если задана
     */
    private fun setBackElement(value:StageBackgroundElement?){
        // Replaces the first background element in the list and inserts the new one at index 0 so
        // it draws beneath everything.
        backElement = value
        val backIndex = _elements.firstOrNull{ it is StageBackgroundElement }
        if (backIndex != null) {
            _elements.remove(backIndex)
        }
        if (value == null) return
        _elements.add(0, value)
    }



    /**
     * A non-null drawable creates the background element or resets and reuses the existing one. A
     * null drawable removes it.
     */
    private fun setBackgroundWrapper(value:DrawableWrapper){
        _backgroundDrawable = value

        value.drawable?.also {
            if (backElement == null) {
                setBackElement(StageBackgroundElement(viewPortWidth, viewPortHeight, it))
            } else {
                backElement?.reset()
                backElement?.setDrawable(it)
            }

            // при наличии коллажа основной фон не рисуем
            if (_elements.any { it is CollageElement }) {
                // The main background is skipped whenever any collage is on the stage; otherwise
                // it follows the wrapper's blurOnly flag.
                backElement?.dontDrawMainBack = true
            } else {
                backElement?.dontDrawMainBack = value.blurOnly
            }

        }?:run {
            setBackElement(null)
        }
    }

    fun setBackGroundDrawableWithParams(drawable: Drawable?, onlyBlur: Boolean = false, serializer: BackSerializer){
        setBackgroundWrapper(DrawableWrapper(drawable, onlyBlur, serializer))
    }

    fun resetBackground(){
        setBackgroundWrapper(DrawableWrapper())
    }

     var backgroundDrawable:Drawable?
        get() = _backgroundDrawable.drawable
        /**
         * Records the drawable and wraps it with blur-only turned off.
         */
        private set(value){

            lastBackgroundDrawable = value
            setBackgroundWrapper(DrawableWrapper(value,false))
        }

    /**
     * The background is drawn first, then the elements in list order, then the positioning helpers
     * for a non-background target outside input mode.
     */
    fun draw(canvas: Canvas, time:Long){
        // главный холст
        backElement?.drawBack(canvas)

        // рисуем элементы
        _elements.forEach {
            it.draw(canvas,time)
        }

        if (showPositioningHelpers && !isInInputMode()) {
            (target as? BasicStageElement)?.takeIf { it !is StageBackgroundElement }?.let {
                viewPortRectF.set(0f, 0f, viewPortWidth, viewPortHeight)
                positioningHelpers.draw(canvas, it, viewPortRectF)
            }
        }

        if(DRAW_DEBUG){
            drawDebugLayers(canvas)
        }

    }




    var showPositioningHelpers: Boolean = false
    private val bufRect = RectF()

    private val positioningHelpers = PositioningHelpers()
    private val viewPortRectF = RectF()



    private fun drawDebugLayers(canvas: Canvas) {
        canvas.drawRect(0f, 0f, viewPortWidth, viewPortHeight, debugPaint)

    }

    private val debugPaint = Paint().apply {
        strokeWidth = 20f
        style = Paint.Style.STROKE
        color = Color.RED
    }

    /**
     * Sums each element's code onto a static base, so a change in any element changes the total
     * unless the changes cancel out. Int addition wraps on overflow.
     */
    fun getDrawHashCode(time:Long):Int{
        var statSum = StageElement.DRAW_HASH_STATIC
        _elements.forEach {
           statSum +=  it.countDrawHashCode(time)
        }
        return statSum
    }

    /**
     * The selection frame is drawn apart from draw and is hidden in input mode.
     */
    fun drawHelpers(canvas:Canvas,stageTime:Long){
        if (!isInInputMode()) {
            frame.draw(canvas,stageTime)
        }
    }

    fun supportMultiTransform(): Boolean {
        return target is StageBackgroundElement
    }

    /**
     * In input mode the move goes to the input element. Otherwise the target moves only when
     * enough pointers are down for it, and it is then re-clamped.
     */
    fun translate(dx: Float, dy: Float, pointerCount: Int = 1) {
        if (isInInputMode()) {
            (target as? StageInputElement)?.onInputTranslate(dx, dy)
        } else {
            target?.also {
                if (pointerCount >= (it?.minPointerCount ?: 0)) {
                    it.translate(dx, dy)
                    it.checkBounds(viewPortWidth, viewPortHeight)
                }
            }
        }


    }

    /**
     * Walks from the top of the list down. It picks the first element that contains the point
     * within a tolerance of 20 and draws at manipulateTime. The result is assigned even when it is
     * null, which deselects.
     */
    fun findTarget(x: Float, y: Float): Boolean {

        val newTarget = _elements.listIterator(_elements.size).let { iter ->
            var target: StageElement? = null
            while (iter.hasPrevious() && target == null) {
                iter.previous().takeIf { it.contains(x, y,20f) && it.hasDrawInTime(manipulateTime)}?.also {
                    target = it

                }
            }
            target
        }
        target = newTarget


        return newTarget != null
    }

    /**
     * Assigns only when a target exists, so the setter and callback do not run when nothing is
     * selected.
     */
    fun resetTarget() {
        target?.also {
            target = null
        }
    }

    fun setScale(scale: Float){
        target?.let {
            it.setScale(scale)
            it.checkBounds(viewPortWidth,viewPortHeight)
        }

    }

    fun rotate(angle: Float){
        target?.let {
            it.rotate(angle)
        }

    }

    fun getScale(): Float? {
        return target?.getScale()
    }


    fun resetHelpers() {
        frame.reseHelpers()
    }

    /**
     * The target gets the tap first, and the frame handles it only when the target does not
     * consume it.
     */
    fun singletap(x:Float, y:Float){
        target?.also {
            if(!it.singleTap(x,y)) {
                it.getBounds(bufRect)
                frame.singleTap(x,y)
            }
        }
    }

    fun hitHelper(x: Float, y: Float): Boolean {
        var hit = false
        target?.also {
            // The non-short-circuit or evaluates every frame check and the element's own check.
            hit = frame.isDelete(x,y) or frame.isRotate(x, y) or
                ( frame.isScale(x,y) ) or (it is BasicStageElement && it.hitHelper(x,y))
        }
        return hit
    }

    /**
     * Both the frame and a basic element follow the drag, but helperFinish notifies only the
     * element.
     */
    fun helperProgress(x: Float, y: Float) {
        target?.also {
            frame.helperProgress(x, y)
            if (it is BasicStageElement) {
                it.helperProgress(x, y)
            }
        }
    }
    fun helperFinish(x: Float, y: Float) {
        target?.also {
            if (it is BasicStageElement) {
                it.helperFinish(x, y)
            }
        }
    }



    /**
     * Elements are grouped into lists by type. The background is written only when its wrapper has
     * a serializer, with its element state attached, and the Bundle is added as Base64.
     */
    fun save():String{
        val gson = Gson()

        val d = _elements


        return d.run {
            gson.toJson(
                StageSerializable(viewPortWidth,
                viewPortHeight,
                filterIsInstance<StageLabel>().map(StageLabel::getSerializable).toMutableList(),
                filterIsInstance<StageSticker>().map(StageSticker::getSerializable).toMutableList(),
                filterIsInstance<GifStickerMovie>().map(GifStickerMovie::serializable).toMutableList(),
                filterIsInstance<CollageElement>().map(CollageElement::getSerializable).toMutableList(),
                filterIsInstance<WaterMarkTemplate>().map(WaterMarkTemplate::getSerializable).toMutableList(),
                _backgroundDrawable.serializer?.serialize()?.copy(element = backElement?.getSerializable()),

                serializeBundle()
            )) }


    }

    /**
     * Empty text leaves the stage unchanged. Elements are added to whatever is already present
     * without layout or selection, so saved positions stay as they are.
     */
    fun restore(text: String,
                loader: StickerLoader,
                smallLoader: StickerLoader = loader, // загрузчик для стикеров
                resourceDrawableLoader: ResourceDrawableLoader) {
        if (text.isNotEmpty()) {
            try {
                val p = Gson().fromJson(text, StageSerializable::class.java)
                // The private setters clamp existing elements but do not resize collages or the
                // background the way setViewPort does.
                viewPortWidth = p.viewPortWidth
                viewPortHeight = p.viewPortHeight
                // Elements are re-added by type: labels, then stickers, GIFs, collages and
                // watermarks. After restore they stack in that type order, whatever their order
                // was before saving.
                p.labels.forEach {
                    addElement(StageLabel.createFrom(it,loader),fromUser = false, skipLayPararams = true)
                }
                p.stickers.forEach {
                    addElement(StageSticker.createFrom(it,smallLoader),fromUser = false, skipLayPararams = true)
                }
                p.gifMovies.forEach {
                    addElement(GifStickerMovie.createFrom(it,loader),fromUser = false, skipLayPararams = true)
                }
                p.collages.forEach {
                    addElement(CollageElement.createFrom(it,loader),fromUser = false, skipLayPararams = true)
                }
                p.watermarks.forEach {
                    addElement(WaterMarkTemplate.createFrom( it,resourceDrawableLoader),fromUser = false, skipLayPararams = true)
                }
                p.background?.also { b->
                    b.getDrawableWrapper(resourceDrawableLoader.resources, loader){   wrapper ->
                        if(wrapper != null) {
                            // Saved background element state is applied only after the wrapper has
                            // created or updated backElement.
                            setBackgroundWrapper(wrapper)
                            b.element?.also { el -> backElement?.restore(el) }
                        }
                    }

                }
                p.bundleStr?.also {
                    deserializeBundle(it)?.also {  v ->
                        bundle = v
                    }
                }
            } catch (e: Exception) {
                // Any failure is printed and swallowed, and elements added before it remain on the
                // stage.
                e.printStackTrace()
            }
        }

    }


    /**
     * Swaps the target with the nearest lower element whose transformed bounds overlap it and that
     * allows layer change. On a miss, intersect leaves bounds unchanged.
     */
    fun targetLayerDown() {
        val bounds = RectF()
        val intersections = RectF()
        target?.let {
            val index = _elements.indexOf(it)
            if (index > -1) {
                it.getBounds(bounds)
                it.transformationMatrix.mapRect(bounds)

                (index - 1).downTo(0).also { indexes ->
                    indexes.forEach { i ->
                        _elements[i].getBounds(intersections)
                        _elements[i].transformationMatrix.mapRect(intersections)
                        if (bounds.intersect(intersections) && _elements[i].supportLayerChange()) {
                            // The also block first writes the lower element into the target's
                            // slot, then the target goes into slot i. For example, [A, B, T]
                            // becomes [A, T, B].
                            _elements[i] = it.also { _elements[index] = _elements[i] }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors targetLayerDown, scanning upward to the nearest overlapping element above the
     * target.
     */
    fun targetLayerUp() {
        val bounds = RectF()
        val intersections = RectF()
        target?.let {
            val index = _elements.indexOf(it)
            if (index > -1) {
                it.getBounds(bounds)
                it.transformationMatrix.mapRect(bounds)
                // This check is always true once index is non-negative.
                if (_elements.size > index) {
                    (index + 1).until(_elements.size).forEach { i ->
                        _elements[i].getBounds(intersections)
                        _elements[i].transformationMatrix.mapRect(intersections)
                        if (bounds.intersect(intersections) && _elements[i].supportLayerChange()) {

                            _elements[i] = it.also { _elements[index] = _elements[i] }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Only GifStickerMovie counts as dynamic. The longest duration is 0 when there is none.
     */
    fun hasDynamicContent(): Boolean = elements.any { it is GifStickerMovie }
    // todo: сделать общий интерфейс и поиск по нему
    fun getLongestDynamicElementDuration(): Int =
        elements.maxByOrNull { (it as? GifStickerMovie)?.duration ?: 0 }?.let { (it as? GifStickerMovie)?.duration ?: 0 } ?: 0


    /**
     * False when there is no target.
     */
    fun isInInputMode() = target?.getMode() == StageElement.Mode.INPUT

    /**
     * The call is forwarded only to input elements, but it is logged every time.
     */
    fun onInputStart(x: Float, y: Float) {
        if(target is StageInputElement) {
            (target as StageInputElement).onInputStart(x, y)
        }
        Log.d("Stage", "onInputStart() called with: x = $x, y = $y")
    }

    fun onInputFinish(x: Float, y: Float) {
        if(target is StageInputElement) {
            (target as StageInputElement).onInputEnd(x, y)
        }
        Log.d("Stage", "onInputFinish() called with: x = $x, y = $y")
    }

    companion object{
        /**
         * When set to true, draw adds a red outline of the viewport.
         */
        private val DRAW_DEBUG = false
    }

    /**
     * Marshals the Bundle through a Parcel into unwrapped Base64. On failure it returns null, so
     * save still writes JSON without a bundle.
     */
    private fun serializeBundle(): String? {
        return try {
            val marshalledBundle = Parcel.obtain()
                .also { it.writeBundle(bundle) }
                .run { marshall() }
            Base64.encodeToString(marshalledBundle, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun deserializeBundle(str: String): Bundle? {
      return try {
            val marshalledBundle = Base64.decode(str, Base64.NO_WRAP)
            Parcel.obtain().run {
                unmarshall(marshalledBundle, 0, marshalledBundle.size)
                // unmarshall leaves the position at the end of the data, so it must be rewound
                // before readBundle.
                setDataPosition(0)
                readBundle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Replaced only by restore, and only when the stored string decodes.
     */
    var bundle = Bundle()
        private set(value) { field = value }
}
