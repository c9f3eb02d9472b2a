/*
 * Holds the editor screen's shared state and turns the current stage into an image or video file.
 * The stage, aspect ratio, song, trim values, mute flag and codec settings live in state flows.
 * startRendering reads them and picks video when a song is set or the content is dynamic, and
 * image otherwise. It runs the render on an IO coroutine through the RenderEngine created with
 * this view model, and pushes progress and the result to renderingState and
 * resultResourceStateFlow. The remaining methods add or change stage elements such as stickers,
 * labels, doodles and collage backgrounds.
 */
package com.garlero.editorvm

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.Gravity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.garlero.engine.DefaultRenderProgressListener
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.gl2.clip.RenderClip
import com.garlero.engine.gl2.clip.RenderClipBasic
import com.garlero.engine.gl2.drawer.CompositionOldSupportDrawer
import com.garlero.engine.gl2.engine.RenderEngine
import com.garlero.engine.model.BackgroundColor
import com.garlero.engine.model.BackgroundImageUri
import com.garlero.engine.model.BackgroundImageUrl
import com.garlero.engine.model.BackgroundVideoUri
import com.garlero.engine.model.CollageParams
import com.garlero.engine.model.Resolution
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.background.StageBackgroundElement
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.composition.watermark.WaterMarkTemplate
import com.garlero.engine.scene.saveToFile
import com.garlero.engine.scene.sticker.GifStickerMovie
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.sticker.StickerType
import com.garlero.engine.scene.sticker.setType
import com.garlero.engine.scene.sticker.type
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.ui.Finished
import com.garlero.engine.ui.InProgress
import com.garlero.engine.ui.Initial
import com.garlero.engine.ui.RenderingState
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.data.MusicFilesManager
import com.garlero.resultshare.RenderResultResource
import com.garlero.resultshare.RenderResultResource.Type
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.ixnerex.commonandroid.ui.AspectRationModel
import com.ixnerex.commonandroid.utils.MediaUtils
import com.ixnerex.commonandroid.utils.SocialUtils
import com.ixnerex.commonandroid.utils.TAG
import com.ixnerex.fontly.data.FilesManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Subclasses supply the stage, the project id, the collage layouts and the answers about dynamic
 * content and its duration. singleClip decides whether each emission of clipStateFlow_ replaces
 * all engine clips.
 */
abstract class BasicEditorVM(
    internal val app: Application,
    private val musicFilesManager: MusicFilesManager,
    private val defaultAspectRationModel: AspectRationModel = AspectRationModel(
        "1:1",
        R.drawable.ic_editor_ratio_1_1,
        Resolution.SQUARE
    ),
    private val uriCollageImagesLoader: StickerLoader,
    internal val loader: ImageLoader,
    private val contentRepo: StickerContentRepo,
    val filesMan: FilesManager,
    private val singleClip: Boolean = true,
    private val resourceDrawableLoader: ResourceDrawableLoader = MockResourceLoader(app)
) : AndroidViewModel(app) {

    /**
     * True only while the second, watermarked file is rendered in renderImage or renderVideo, and
     * reset afterwards, also on a video failure. It is protected, so subclasses can read it while
     * drawing.
     */
    protected var drawWatermark = false
    /**
     * The coroutine of the latest startRendering call. A new call and stopRender both cancel it,
     * and renderVideo checks its scope between passes.
     */
    private var renderJob: Job? = null

    val mediaStickerSize = 1024

    abstract val stage: StateFlow<Stage>

    /**
     * When an override returns true, renderVideo gives the engine no music file and passes the
     * finished result through processCustomIntermediaryCoding before publishing it.
     */
    open fun hasCustomIntermediaryCodingFlow() = false
    /**
     * Returns the resource unchanged by default. renderVideo calls it only when
     * hasCustomIntermediaryCodingFlow() is true, after both video files are written.
     */
    open suspend fun processCustomIntermediaryCoding(resource: RenderResultResource): RenderResultResource {
        return resource
    }

    // Elements of the current stage that are shown in the layers list
    val layersFlow: Flow<List<StageElement>> by lazy {
        // flatMapLatest drops the old stage's element flow when the stage changes, so the list
        // follows the current stage. The flow is lazy because stage is abstract, and a subclass's
        // backing field is not yet set while this base constructor runs.
        stage.flatMapLatest { it.elementsFlow }
            .map { elements -> elements.filter { it.visibleLayerElement() } }
    }

    /**
     * Its resolution sets the width and height of every rendered image and video.
     */
    protected val _aspectRatio = MutableStateFlow(defaultAspectRationModel)
    val aspectRatio = _aspectRatio.asStateFlow()

    /**
     * True between startDoodleDrawing and stopDoodleDrawing.
     */
    protected val _doodleDrawingActive = MutableStateFlow(false)
    val doodleDrawingActive = _doodleDrawingActive.asStateFlow()

    abstract val projectId: String
    /**
     * When true, renderVideo leaves out the song's audio.
     */
    protected val _volumeMuted = MutableStateFlow(false)
    val volumeMuted = _volumeMuted.asStateFlow()

    //render
    protected val _currentSong = MutableStateFlow<SongEntity?>(null)
    val currentSong = _currentSong.asStateFlow()

    /**
     * For each startRendering call the state moves from Initial to InProgress values between 0 and
     * 1, then to Finished. A cancelled video that throws no exception stops at its last InProgress
     * value.
     */
    private val renderingState_ = MutableStateFlow<RenderingState>(Initial)
    val renderingState = renderingState_.asStateFlow()

    /**
     * The start and end of the used part of the song, at index 0 and 1, as percentages of the
     * song's length. A missing entry counts as 0.
     */
    protected val _songTrimValues = MutableStateFlow<List<Float>>(emptyList())
    val songTrimValues = _songTrimValues.asStateFlow().stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        emptyList()
    )

    /**
     * The result keeps the unit of durationMillis(). Example: a 200000 ms song trimmed to 10..60
     * gives 200000 × (60 − 10) / 100 = 100000. With no song, the result is 0.
     */
    val songDurationSeconds: Flow<Double> = combine(
        _currentSong,
        _songTrimValues
    ) { song, trimValues ->
        val duration = (song?.durationMillis() ?: 0).toDouble()
        val start = trimValues.getOrNull(0) ?: 0f
        val end = trimValues.getOrNull(1) ?: 0f
        duration * (end - start) / 100
    }

    /**
     * tryEmit on a MutableStateFlow always succeeds, so the new ratio replaces the old one at
     * once.
     */
    fun setAspectRatio(ratio: AspectRationModel) {
        _aspectRatio.tryEmit(ratio)
    }

    abstract fun resetActiveElements()
    abstract fun onRateUs()
    /**
     * Measured in milliseconds. startRendering uses it as the video length when the song duration
     * does not apply, and uses 10000 when it is not positive.
     */
    abstract val longestDynamicElementDuration: Int
    /**
     * In startRendering it chooses between video and image output. In renderVideo it chooses
     * between the configured fps and 1 fps.
     */
    abstract fun hasDynamicContent(): Boolean
    /**
     * These codec settings go to the engine for each video; renderVideo copies them with the fps
     * replaced.
     */
    protected val configFlow_ = MutableStateFlow(CodecConfig())
    val codecConfigFlow: StateFlow<CodecConfig> = configFlow_


    /**
     * Cleared to null at the start of each render. It is then set to the finished resource,
     * including the error resource of a failed video.
     */
    private val resultResourceStateFlow_ = MutableStateFlow<RenderResultResource?>(null)
    val resultResourceStateFlow = resultResourceStateFlow_.asStateFlow()
    /**
     * When set, setStageLabel copies into this label instead of adding a new one, and
     * showActiveTarget unhides it.
     */
    var targetLabel: StageLabel? = null
        set(value) {
            field = value
        }

    //composition

    val engine = RenderEngine(app).apply {
        // The engine starts as soon as the view model exists; onCleared releases it.
        startEngine()
    }

    /**
     * A single 15000 ms clip starting at 0 whose drawer lambda yields null until another clip is
     * emitted, for example one built by getBasicClipByDrawer.
     */
    val clipStateFlow_ = MutableStateFlow(
        RenderClip(
            drawer = {
                CompositionOldSupportDrawer { null }
            },
            startMillisecondsAbsTime = 0,
            durationMilliseconds = 15000
        )
    )
    /**
     * Wraps the single clip in a list, the form that engine.addClips takes.
     */
    protected val clipStateFlow = clipStateFlow_.map { listOf<RenderClipBasic>(it) }

    /**
     * Collected eagerly from construction, so each new clip reaches the engine without any UI
     * collector. When singleClip is false the emission is ignored and the engine's clips are not
     * touched here.
     */
    private val collect = clipStateFlow.onEach {
        if (!singleClip) return@onEach
        Log.d(TAG, "Remove and add single clip: ")
        engine.removeAllClip()
        engine.addClips(it)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Options of the latest startRendering call, attached to every Finished state. The same set
     * instance is cleared and refilled on each call.
     */
    private val renderingOptions = HashSet<String>()

    /**
     * Builds the same 15000 ms clip as the default, but with the given drawer and loop = true.
     */
    protected fun getBasicClipByDrawer(d: Drawer) =
        RenderClip(
            drawer = {
                CompositionOldSupportDrawer { d }
            },
            startMillisecondsAbsTime = 0,
            durationMilliseconds = 15000,
            loop = true
        )

    fun showActiveTarget() {
        targetLabel?.hidden = false
    }

    /**
     * Edits the targeted label in place when targetLabel is set. Otherwise it adds
     * stageLabel.copy() centred on the stage, not the passed instance.
     */
    fun setStageLabel(
        stageLabel: StageLabel,
    ) {
        targetLabel?.copyFrom(stageLabel) ?: stage.value.addElement(
            el = stageLabel.copy(),
            params = LayoutParams(Gravity.CENTER)
        )
    }

    /**
     * The label is reset before being wrapped with the icon in a WaterMarkTemplate.
     */
    fun addWatermark(icon: Int, stageLabel: StageLabel) {
        stageLabel.reset()
        val waterMark = WaterMarkTemplate(icon, resourceDrawableLoader, stageLabel)
        stage.value.addElement(waterMark, params = LayoutParams(Gravity.CENTER))
    }

    fun addGif(gifPath: String) {
        val gifSticker = GifStickerMovie()
        gifSticker.gifPath = gifPath
        stage.value.addElement(gifSticker, params = LayoutParams(Gravity.CENTER))
    }

    fun setCodecConfig(config: CodecConfig) {
        configFlow_.tryEmit(config)
    }

    open fun onBeforeRender() {}
    open fun onAfterRender() {}

    /**
     * Writes the paid image, then for a free user a second, watermarked image. Each half's
     * progress is scaled so the bar runs 0..0.5 and then 0.5..1. Example: 40% of the second save
     * emits 0.4 / 2 + 0.5 = 0.7. An interrupted save deletes its own file.
     */
    protected suspend fun renderImage(
        resultFile: File,
        useTwoImages: Boolean = false,
        freeFileTarget: File? = null,
    ): RenderResultResource {
        onBeforeRender()
        resetActiveElements()
        val progressListener = object : DefaultRenderProgressListener() {
            override fun onRenderProgress(progress: Float) {
                renderingState_.tryEmit(InProgress(if (useTwoImages) progress / 2f else progress))
            }

            override fun onInterrupt() {
                resultFile.delete()
            }
        }
        val freeProgressListener = object : DefaultRenderProgressListener() {
            override fun onRenderProgress(progress: Float) {
                renderingState_.tryEmit(InProgress(progress / 2f + .5f))
            }

            override fun onInterrupt() {
                freeFileTarget?.delete()
            }
        }
        renderingState_.tryEmit(InProgress(0f))
        // The first image takes the size read at this moment; the second save reads the aspect
        // ratio again.
        val w = _aspectRatio.value.resolution.w
        val h = _aspectRatio.value.resolution.h
        engine.saveAsImage(w, h, resultFile, progressListener = progressListener)

        // With useTwoImages true but no target file, only the paid image is written and
        // freeVersionFile ends up null.
        if (useTwoImages && freeFileTarget != null) {
            drawWatermark = true
            engine.saveAsImage(
                _aspectRatio.value.resolution.w,
                _aspectRatio.value.resolution.h,
                freeFileTarget,
                progressListener = freeProgressListener
            )
        }
        // Reset before Finished is published, so drawing after the render carries no watermark.
        drawWatermark = false
        renderingState_.tryEmit(Finished(true, options = renderingOptions))
        onAfterRender()
        return RenderResultResource(
            type = Type.IMAGE,
            file = resultFile,
            freeVersionFile = if (useTwoImages) freeFileTarget else null
        )
    }

    /**
     * Converts the trim percentages into positions within the song file's duration as read by
     * getDuration. Example: trim 25..75 of a 120000 ms song gives (30000, 90000). When the file
     * can't be read, the duration is 0 and so is the pair.
     */
    protected fun getAudioTrimTimingsPair(): Pair<Long, Long> {
        val file =
            getFileForSongId(currentSong.value?.id) ?: File("fake")
        val duration = getDuration(file.absolutePath)
        val durationSeconds = duration.toFloat()
        val start = ((songTrimValues.value.getOrNull(0) ?: 0f) / 100 * durationSeconds).toLong()
        val end = ((songTrimValues.value.getOrNull(1) ?: 0f) / 100 * durationSeconds).toLong()
        return Pair(start, end)
    }

    /**
     * Writes the paid video and, when useTwoVideos is true, a watermarked free one. Both use the
     * same audio window, codec config and fixed duration. The engine polls shouldCancel for
     * cancellation of scope, and isActive is checked again before the second pass and before
     * Finished. Any exception produces an error resource instead of propagating.
     */
    private suspend fun renderVideo(
        scope: CoroutineScope,
        useTwoVideos: Boolean = false,
        hasDynamicFrames: Boolean = true,
        durationMillis: Long
    ): RenderResultResource {
        try {
            onBeforeRender()
            val paidFile = resultVideoFile
            val freeFile = resultFreeVideoFile
            // No audio is used when the volume is muted or the custom coding flow is on; audioPath
            // then becomes empty.
            val musicFile =
                if (!volumeMuted.value && !hasCustomIntermediaryCodingFlow()) getFileForSongId(
                    currentSong.value?.id
                )
                else null
            // A stage without dynamic frames is encoded at 1 fps; a dynamic one keeps the
            // configured fps.
            val fps = if (hasDynamicFrames) codecConfigFlow.value.fps else 1
            val codecConfig = codecConfigFlow.value.copy(fps = fps)
            // A custom duration of the editor wins over the one worked out for this render.
            val videoDuration = if (customDuration > 0) customDuration else durationMillis
            val progressListener = object : DefaultRenderProgressListener() {
                override fun onRenderProgress(progress: Float) {
                    renderingState_.tryEmit(InProgress(if (useTwoVideos) progress / 2f else progress))
                }

                override fun onInterrupt() {
                    paidFile.delete()
                }
            }
            val freeProgressListener = object : DefaultRenderProgressListener() {
                override fun onRenderProgress(progress: Float) {
                    renderingState_.tryEmit(InProgress(progress / 2f + .5f))
                }

                override fun onInterrupt() {
                    freeFile.delete()
                }
            }
            renderingState_.tryEmit(InProgress(0f))
            val songDuration = if (musicFile != null) getDuration(musicFile.absolutePath) else 0L
            val audioPath = musicFile?.absolutePath ?: ""
            val w = _aspectRatio.value.resolution.w
            val h = _aspectRatio.value.resolution.h
            // The trim percentages are scaled to the song length in ms. Example: 10 and 60 of
            // 180000 give 18000 and 108000. Without music, songDuration is 0, so both values are
            // 0.
            val start = ((songTrimValues.value.getOrNull(0) ?: 0f) / 100 * songDuration).toLong()
            val end = ((songTrimValues.value.getOrNull(1) ?: 0f) / 100 * songDuration).toLong()
            engine.saveAsVideo(
                w,
                h,
                paidFile,
                audioPath,
                audioStartTime = start,
                audioEndTime = end,
                codecConfig,
                progressListener = progressListener,
                fixedDurationMilliseconds = videoDuration, shouldCancel = { !scope.isActive }
            )

            // Skipped when the render was cancelled during the first pass.
            if (useTwoVideos && scope.isActive) {
                drawWatermark = true
                engine.saveAsVideo(
                    _aspectRatio.value.resolution.w,
                    _aspectRatio.value.resolution.h,
                    freeFile,
                    audioPath,
                    audioStartTime = ((songTrimValues.value.getOrNull(0) ?: 0f) / 100 * songDuration).toLong(),
                    audioEndTime = ((songTrimValues.value.getOrNull(1) ?: 0f) / 100 * songDuration).toLong(),
                    codecConfig,
                    progressListener = freeProgressListener,
                    fixedDurationMilliseconds = videoDuration, shouldCancel = { !scope.isActive }
                )
                drawWatermark = false
            }
            var resource = RenderResultResource(
                type = Type.VIDEO,
                file = paidFile,
                freeVersionFile = if (useTwoVideos) freeFile else null
            )
            if (hasCustomIntermediaryCodingFlow()) {
                resource = processCustomIntermediaryCoding(resource)
            }
            // A cancelled render publishes no Finished state, although onAfterRender still runs.
            if (scope.isActive) {
                renderingState_.tryEmit(Finished(true, options = renderingOptions))
            }

            onAfterRender()
            return resource
        } catch (e: Exception) {
            // CancellationException is also an Exception, so a cancel thrown inside a suspend call
            // ends up here too. drawWatermark is reset because the throw may come from the second
            // pass. errorMsg carries the exception message.
            Log.d(scope.TAG, "renderVideo: ${e.message}")
            drawWatermark = false
            renderingState_.tryEmit(Finished(true, options = renderingOptions))
            return RenderResultResource(
                type = Type.VIDEO,
                file = File(""),
                freeVersionFile = null,
                errorMsg = "error:${e.message}"
            )
        }
    }

    /**
     * Deletes every file in filesDir whose name starts with VID_ followed by the project id. That
     * prefix matches both default video names, so earlier results are removed before a new render.
     */
    private suspend fun clearFilesForProjectUID() {
        app.filesDir?.listFiles()?.forEach { file ->
            if (file.name.startsWith("VID_${projectId}")) {
                file.delete()
            }
        }
    }

    fun stopRender() {
        renderJob?.cancel()
    }

    /**
     * Renders a video when a song is set or the content is dynamic, and an image otherwise. Video
     * length comes from the song's trimmed window, unless ignoreMusicDuration is set or there is
     * no song; then it comes from the longest dynamic element, or else 10000 ms. Non-premium users
     * also get a watermarked file. The result is emitted to resultResourceStateFlow and then
     * passed to renderResultCallback on the IO dispatcher.
     */
    fun startRendering(
        isUserPremium: Boolean,
        options: Set<String> = HashSet(),
        ignoreMusicDuration: Boolean = false,
        renderResultCallback: (RenderResultResource) -> Unit = {}
    ) {
        // Cancels any previous render and clears the old state, options and result before the new
        // job starts.
        renderJob?.cancel()
        renderingState_.tryEmit(Initial)
        resultResourceStateFlow_.tryEmit(null)
        renderingOptions.clear()
        renderingOptions.addAll(options)

        renderJob = viewModelScope.launch(Dispatchers.IO) {
            clearFilesForProjectUID()
            val animatedStickers = hasDynamicContent()
            if (currentSong.value != null || animatedStickers) {
                // Example: a song trimmed to 0..50 of 60000 ms gives 30000. With no song and a
                // longest element of 0, the length is 10000.
                var videoDuration = if (currentSong.value != null && !ignoreMusicDuration) {
                    getSongTrimDuration()
                } else {
                    val longestDuration = longestDynamicElementDuration
                    if (longestDuration > 0) longestDuration.toLong() else 10_000
                }
                // Covers a trim window whose end is at or before its start, and a song whose
                // length could not be read.
                if (videoDuration <= 0) {
                    videoDuration = 10_000
                }
                val resource = renderVideo(this, !isUserPremium, animatedStickers, videoDuration)
                resultResourceStateFlow_.tryEmit(resource)
                renderResultCallback.invoke(resource)
            } else {
                val imageFile = resultImageFile
                val resource =
                    renderImage(imageFile, !isUserPremium, if (!isUserPremium) resultFreeImageFile else null)
                resultResourceStateFlow_.tryEmit(resource)
                renderResultCallback.invoke(resource)
            }
        }
    }

    fun getSongFile(songId: String) = musicFilesManager.getFileForSongId(songId)
    fun getFileForSongId(songId: String?): File? {
        return if (songId != null) musicFilesManager.getFileForSongId(songId) else null
    }

    /**
     * Reads the file's duration once for each end and returns end minus start in ms. The result is
     * zero or negative when the trim is reversed or the duration can't be read.
     */
    private fun getSongTrimDuration(): Long {
        val file =
            getFileForSongId(currentSong.value?.id) ?: File("fake")
        val start = (songTrimValues.value.getOrNull(0) ?: 0f) / 100
        val startMs = (start * getDuration(file.absolutePath)).toLong()
        val end = (songTrimValues.value.getOrNull(1) ?: 0f) / 100
        val endMs = (end * getDuration(file.absolutePath)).toLong()
        return endMs - startMs
    }

    /**
     * Returns the duration in ms from the file's metadata. It returns 0 when the source can't be
     * opened or has no duration entry, and the retriever is released in every case.
     */
    private fun getDuration(path: String): Long {
        val m = MediaMetadataRetriever()
        try {
            m.setDataSource(path)
            return m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        } catch (_: Exception) {
        } finally {
            m.release()
        }
        return 0L
    }

    /**
     * Both default names start with VID_ and the project id, which is the prefix
     * clearFilesForProjectUID deletes.
     */
    open val renderPaidVideoName: String
        get() = "VID_${projectId}_video.mp4"
    open val renderLogoVideoName: String
        get() = "VID_${projectId}_video_l.mp4"

    val resultVideoFile: File
        get() = File(
            getApplication<Application>().filesDir,
            renderPaidVideoName
        )

    val resultFreeVideoFile: File
        get() = File(
            getApplication<Application>().filesDir,
            renderLogoVideoName
        )

    /**
     * These image names are fixed and the same for every project, so each image render overwrites
     * the previous one.
     */
    val resultImageFile: File
        get() = File(getApplication<Application>().filesDir, "result.jpg")
    val resultFreeImageFile: File
        get() = File(getApplication<Application>().filesDir, "result_l.jpg")


    fun setSongTrimValues(values: List<Float>) {
        _songTrimValues.tryEmit(values)
    }

    fun shareResource(file: File, type: Type, text: String = ""): Intent {
        return SocialUtils.getShareIntent(
            getApplication<Application>(),
            file,
            if (type == Type.IMAGE) "image/jpeg" else "video/*",
            text
        )
    }

    /**
     * Shares the watermarked free file when the result has one, and the paid file otherwise.
     */
    fun shareToInst(res: RenderResultResource): Intent {
        val file = res.freeVersionFile ?: res.file
        return SocialUtils.getShareToInstIntent(
            app, file, res.type == Type.VIDEO
        )
    }

    /**
     * With resetPosition, the trim window becomes 0..trimProgressWhenReset percent before the new
     * song is emitted.
     */
    open fun setCurrentSong(
        song: SongEntity?,
        resetPosition: Boolean = false,
        trimProgressWhenReset: Float = 100f
    ) {
        if (resetPosition) {
            setSongTrimValues(arrayListOf(0f, trimProgressWhenReset))
        }
        _currentSong.tryEmit(song)
    }

    fun toggleVolume() {
        _volumeMuted.tryEmit(!_volumeMuted.value)
    }

    /**
     * A null label does nothing. Otherwise the label is written to the clipboard file from
     * MediaUtils, and onSaved receives saveToFile's result inside viewModelScope.
     */
    fun saveLabel(label: StageLabel?, onSaved: suspend (Boolean) -> Unit = {}) {
        label?.let { stageLabel ->
            viewModelScope.launch {
                val file = MediaUtils.getFileForClipboard(getApplication<Application>())
                onSaved(stageLabel.saveToFile(file))
            }
        }
    }

    fun saveElement(element: BasicStageElement, onSaved: suspend (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            val file = MediaUtils.getFileForClipboard(getApplication<Application>())
            onSaved(element.saveToFile(file))
        }
    }

    /**
     * The file is copied to the clipboard even when saveToFile returned false; onCopied receives
     * that result.
     */
    fun copyToClipboard(element: BasicStageElement, onCopied: suspend (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            val file = MediaUtils.getFileForClipboard(app)
            val result = element.saveToFile(file)
            MediaUtils.copyFileToClipboard(app, file)
            onCopied.invoke(result)
        }
    }

    /**
     * Applies the divider width first, then the layout that the subclass maps from the params id.
     */
    fun changeCollageLayout(collageElement: CollageElement, collageParams: CollageParams) {
        collageElement.borderWidth = collageParams.dividerWidth
        collageElement.setCollageNode(getCollageLayout(collageParams.id))
    }

    abstract fun getCollageLayout(id: Int): CollageLayout


    /**
     * A colour applies at once. A URI loads through uriCollageImagesLoader, and a URL through Coil
     * with memory and disk caching and without hardware bitmaps; each sets the drawable when its
     * result arrives. A video background clears the drawable.
     */
    fun changeBackgroundForCollage(element: CollageElement, back: SelectedBackGround) {
        when (back) {
            is BackgroundColor -> {
                element.backgroundColor =
                    ElementColorModel(back.color.color, back.color.toColor, 1f)
            }

            is BackgroundImageUri -> {
                val uri = back.uri.toString()
                uriCollageImagesLoader.load(
                    uri, {},
                    { bitmap ->
                        element.backgroundDrawable =
                            BitmapDrawable(getApplication<Application>().resources, bitmap)
                    }
                )
            }

            is BackgroundImageUrl -> {
                viewModelScope.launch {
                    val request =
                        ImageRequest.Builder(getApplication<Application>()).data(back.url)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .diskCachePolicy(CachePolicy.ENABLED).allowHardware(false).build()
                    val result = loader.execute(request)
                    element.backgroundDrawable = result.drawable
                }
            }

            is BackgroundVideoUri -> {
                element.backgroundDrawable = null
            }
        }


    }

    /**
     * Returns without adding anything when the sticker or its category is missing from the
     * repository; only the category's presence is used. The sticker's loader fetches its image
     * with Coil and passes on a bitmap only when the result is a BitmapDrawable. showHelper is
     * passed as fromUser.
     */
    suspend fun addStickerOnStage(
        stickerId: Int,
        showHelper: Boolean = true,
        tint: ElementColorModel? = null
    ) {
        val sticker =
            contentRepo.getStickerById(stickerId).firstOrNull() ?: return
        val category =
            contentRepo.getStickerCategory(sticker.categoryId).firstOrNull() ?: return
        val stage1 = StageSticker(
            loader = { url, _, call ->
                viewModelScope.launch {
                    val request = ImageRequest.Builder(getApplication<Application>()).data(url)
                        .allowHardware(false).build()
                    val result = loader.execute(request)
                    (result.drawable as? BitmapDrawable)?.bitmap?.let(call)
                }
            }
        )
        stage1.currentStickerPath = sticker.imageUrl
        if (tint != null) {
            stage1.fillColor = tint
        }

        stage.value.addElement(
            el = stage1,
            params = LayoutParams(Gravity.CENTER),
            fromUser = showHelper,
        )
    }

    /**
     * Releases the engine started at construction before the base class clears the scope.
     */
    override fun onCleared() {
        engine.release()
        super.onCleared()
    }

    /**
     * Places an already drawn bitmap, at top-start by default, as an element not added by the
     * user.
     */
    fun addDoodleBitmap(
        bitmap: Bitmap, uri: Uri,
        type: StickerType = StickerType.DOODLE,
        params: LayoutParams = LayoutParams(Gravity.TOP or Gravity.START)
    ) {
        Log.d(TAG, "addMediaOnStage bitmap: ${bitmap}")
        // The bitmap is set directly, so the loader does nothing
        val stage1 = StageSticker(loader = { _, _, _ -> })
        stage1.setType(type)
        stage1.currentBitmap = bitmap
        stage1.currentStickerPath = uri.toString()
        stage.value.addElement(
            el = stage1,
            params = params,
            fromUser = false,
        )
    }

    /**
     * The sticker receives only the URI as its path. Its loader lambda fetches the image with Coil
     * when the sticker asks for it, and a result that is not a BitmapDrawable is dropped.
     */
    suspend fun addMediaOnStage(
        uri: Uri, type: StickerType = StickerType.MEDIA,
        keepOriginalImageSize: Boolean = false,
        params: LayoutParams = LayoutParams(Gravity.CENTER)
    ) {
        Log.d(TAG, "addMediaOnStage: $uri")
        val stage1 = StageSticker(
            loader = { url, _, call ->
                viewModelScope.launch {
                    val request = ImageRequest.Builder(getApplication<Application>()).data(url)
                        .allowHardware(false).build()
                    val result = loader.execute(request)
                    (result.drawable as? BitmapDrawable)?.bitmap?.let(call)
                }
            }
        )
        stage1.setType(type)
        stage1.currentStickerPath = uri.toString()
        stage.value.addElement(
            el = stage1,
            params = params,
        )
    }

    /**
     * Returns the duration in ms for a content URI, or 0 for a null URI or missing metadata.
     * Unlike getDuration, a failing setDataSource throws to the caller after the retriever is
     * released.
     */
    suspend fun getVideoDuration(uri: Uri?, context: Context): Long {
        var duration = 0L
        uri?.let {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, it)
                val timeString =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                duration = timeString?.toLong() ?: 0L
            } finally {
                retriever.release()
            }
        }
        Log.d(TAG, "rememberDuration: $duration")
        return duration
    }

    /**
     * Has no effect when nothing is targeted or the target is not a BasicStageElement.
     */
    fun setTargetElementTimeRange(range: LongRange) {
        (stage.value.target as? BasicStageElement)?.setTimeRange(range)
    }

    open fun setElementActive(stageElement: StageElement) {
        stage.value.setTargetElement(stageElement)
    }

    fun startDoodleDrawing() {
        _doodleDrawingActive.tryEmit(true)
    }

    /**
     * Turns drawing off first, then adds any finished bitmap as a doodle with Uri.EMPTY as its
     * path.
     */
    fun stopDoodleDrawing(bitmap: Bitmap? = null) {
        _doodleDrawingActive.tryEmit(false)
        bitmap?.let { bitmap ->
            viewModelScope.launch {
                addDoodleBitmap(bitmap, Uri.EMPTY)
            }
        }
    }

    /**
     * Backgrounds and labels with empty text are left out; every other element counts as a layer.
     */
    fun StageElement.visibleLayerElement(): Boolean {
        return (this !is StageBackgroundElement && (this is StageLabel && this.text.isNotEmpty() || this !is StageLabel))
    }

    companion object {
        val stickerSize = 1200
    }

    /**
     * renderVideo uses this as the video length when it is positive; the default -1 keeps the
     * computed length.
     */
    open val customDuration: Long
        get() = -1
}
