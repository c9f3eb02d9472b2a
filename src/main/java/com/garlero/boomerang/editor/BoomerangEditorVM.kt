/*
 * Runs the boomerang editor: it keeps the editor UI state in a StateFlow and drives a render
 * engine that plays a video clip, with a stage layer drawn over it through GL. The editor starts
 * from a source video URI or from a saved project. For a source video, the clip is trimmed,
 * reversed through VideoAPI, and the result replaces the engine's video clip. For a saved project,
 * the stored state, stage, template and song are restored. The song trim window is refitted after
 * changes to video duration, repeat count or song, so that it spans the looped boomerang length.
 * On export, each rendered file is looped repeatCount times and the trimmed song is added;
 * getProjectForSaving packs state, stage and audio config into a database entity.
 */
package com.garlero.boomerang.editor

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import com.garlero.boomerang.data.ProjectsRepo
import com.garlero.boomerang.data.boomerangTemplates
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import com.garlero.boomerang.editor.exceptions.ReverseVideoException
import com.garlero.boomerang.editor.ffmpeg.VideoAPI
import com.garlero.boomerang.editor.model.BoomerangInterpolator
import com.garlero.boomerang.editor.model.serialization.UriSerializer
import com.garlero.boomerang.nav.EditorNav
import com.garlero.engine.compilation.AudioConfig
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.drawer.element.StageDrawer
import com.garlero.engine.gl2.clip.RenderClip
import com.garlero.engine.gl2.clip.StageRenderClip
import com.garlero.engine.gl2.drawer.CanvasTextureDrawer
import com.garlero.engine.gl2.drawer.video.VideoTextureDrawer
import com.garlero.engine.gl2.engine.ChangeState
import com.garlero.engine.gl2.engine.RenderEngine
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.data.MusicFilesManager
import com.garlero.resources.R as ResourcesR
import com.garlero.resultshare.RenderResultResource
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.ixnerex.commonandroid.content.ProjectNumberProvider
import com.ixnerex.commonandroid.ui.components.video.getVideoDurationMillis
import com.ixnerex.commonandroid.ui.components.video.getVideoDurationSeconds
import com.ixnerex.fontly.data.FilesManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.modules.SerializersModule

private const val TAG = "BoomerangEditorVM"
private const val defCropChunkDurationMillis = 1000L
private const val newProjBlurRadius = 60f
private const val newProjSpacing = 0f
private const val minimumBlurRadius = 10f

/**
 * Registers UriSerializer as the contextual serializer for Uri; getBoomSerializerModule hands out
 * this same single instance.
 */
private val boomSerializerModule: SerializersModule =
    SerializersModule {
        contextual(Uri::class, UriSerializer)
    }

fun getBoomSerializerModule() = boomSerializerModule

class BoomerangEditorVM @Inject constructor(
    app: Application,
    @ApplicationContext context: Context,
    savedStateHandle: SavedStateHandle,
    musicFilesManager: MusicFilesManager,
    loader: ImageLoader,
    @Named("software") stickerLoader: StickerLoader,
    contentRepo: StickerContentRepo,
    projectNumberProvider: ProjectNumberProvider,
    private val projRepo: ProjectsRepo,
    private val musicRepo: IxnerexMusicRepo,
    filesMan: FilesManager
) : BoomerangBasicEditorVM(
    app, context, savedStateHandle, musicFilesManager, loader, stickerLoader, contentRepo,
    projectNumberProvider, filesMan
) {
    /**
     * Reads uiStateFlow.value on every access, so each read sees the latest state; a value kept in
     * a local is only a snapshot.
     */
    internal val state
        get() = uiStateFlow.value
    override val styleState: StyleState
        get() = state.styleState
    override val layoutState: LayoutState
        get() = state.layoutState

    /**
     * Capacity 1: trySend in reverseVideo's handler does not suspend, so an error sent while one
     * is still unread is dropped. receiveAsFlow hands each error to one collector only.
     */
    internal val criticalEventChannel = Channel<Throwable>(1, BufferOverflow.SUSPEND)
    val criticalErrorFlow: Flow<Throwable> = criticalEventChannel.receiveAsFlow()

    /**
     * The ratio comes from the default style state, because a new media project has no saved
     * style.
     */
    private fun initByMedia(uri: Uri) {
        setSourceVideoUri(uri)
        setRatio(state.styleState.ratio)
    }

    var autoAnimateLaunched = false
    /**
     * Restores a saved project on the IO dispatcher: id, ratio, UI state, stage and drawer, then
     * the video clip with its stored duration. After the awaited render-thread task, it restores
     * the template, decoration chain, interpolator and song.
     */
    private fun initByProjectId(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // If the repository emits no project, the coroutine ends and the editor stays in its
            // default state.
            val entity = projRepo.getProjectById(id).firstOrNull() ?: return@launch
            currentProjectId = entity.id
            setRatio(entity.editorUIState.styleState.ratio)
            // The saved state is restored whole, except that the control mode always reopens on
            // STYLE.
            mutateState {
                entity.editorUIState.copy(
                    mainControlMode = MainControlMode.STYLE
                )
            }
            entity.stage?.let {
                stage_.value = it
                sceneDrawer = StageDrawer(stage_.value as Stage)
            }
            engine.addClip(
                RenderClip(
                    {
                        // Uri.EMPTY is passed when the project holds no boomerang video.
                        VideoTextureDrawer(
                            app.applicationContext,
                            entity.editorUIState.videoState.boomerangVideoUri ?: Uri.EMPTY
                        )
                    },
                    0L,
                    entity.editorUIState.videoState.boomerangVideoDurationMillis
                ), clipId = clipId
            )
            // An empty task is posted and awaited, so the template and decoration steps below run
            // only after the render thread has handled it.
            engine.mRenderThread.postSuspend { }

            // The template is restored only if its saved id matches one of boomerangTemplates;
            // otherwise this step is skipped.
            boomerangTemplates.find {
                it.id == entity.editorUIState.layoutState.selectedTemplateId
            }?.let {
                templateStageController.initTemplate(it, entity.editorUIState)
            }
            setDecorationChain()

            // Pushes the saved interpolator to the video clip, the same way setInterpolator does
            // for a new choice.
            engine.clipControl.addChangeState(
                clipId, ChangeState.Interpolation(
                    BoomerangInterpolator.getById(entity.editorUIState.styleState.interpolatorId).interpolator
                )
            )

            // The song is emitted only when the lookup returns one; otherwise the current song
            // stays as it was.
            musicRepo.getSongByIdSync(entity.songId ?: "")?.let {
                _currentSong.tryEmit(it)
            }
            // The saved trim is restored first. updateBoomerangSongTrimValues then keeps its start
            // and refits the end to the looped video length.
            _songTrimValues.tryEmit(listOf(entity.audioConfig.startProgress, entity.audioConfig.endProgress))
            updateBoomerangSongTrimValues()

            Log.d("BoomerangEditorVM", "initByProjectId: done")
        }
    }

    /**
     * While f runs, drawStageInGL is true, so the stage clip draws the stage through GL; the flag
     * is cleared after f returns.
     */
    suspend fun doInGLMode(f: suspend (RenderEngine) -> Unit) {
        drawStageInGL.set(true)
        f.invoke(engine)
        drawStageInGL.set(false)
    }

    val animateState = mutableStateOf(false)

    /**
     * New editors start with crop inactive; reverseVideo turns it on once a boomerang video
     * exists.
     */
    private val _uiStateFlow = MutableStateFlow(EditorUIState(videoState = VideoState(videoCropActive = false)))
    val uiStateFlow = _uiStateFlow.asStateFlow()

    init {
        // stage layer rendered through GL on top of the video clip
        engine.addClip(
            StageRenderClip(
                {
                    // Positioning helpers are switched off before each frame so they never show in
                    // the rendered layer; the watermark is added only while drawWatermark is set.
                    CanvasTextureDrawer { canvas, progress, time ->
                        (stage_.value as Stage).showPositioningHelpers = false
                        sceneDrawer.drawFrame(progress, canvas, time)
                        if (drawWatermark) drawFreeWatermark(canvas)
                    }
                },
                { drawStageInGL.get() },
                { renderedScene }
            ), "stage", 100
        )
        // transformLatest moves to the new stage's targetStateFlow whenever stage_ changes. The
        // first field of stageState records whether an element is targeted.
        viewModelScope.launch {
            stage_.transformLatest { emitAll((it as Stage).targetStateFlow) }.collect { element ->
                mutateState {
                    Log.d("BoomerangEditorVM", "Collect stage target $element")
                    it.copy(stageState = it.stageState.copy(element != null))
                }
            }
        }
        // A non-empty "uri" argument wins over "projId". Empty arguments count as absent, and with
        // neither, the editor stays empty.
        val uriArg = savedStateHandle.get<String>("uri")?.takeIf { it.isNotEmpty() }
        if (uriArg != null) {
            Log.d("BoomerangEditorVM", "setting URI: " + EditorNav.deserializeUri(uriArg))
            initByMedia(EditorNav.deserializeUri(uriArg))
        } else {
            savedStateHandle.get<String>("projId")?.takeIf { it.isNotEmpty() }?.let {
                initByProjectId(it)
            }
        }
    }

    /**
     * The default trim is the first second, as a fraction of the source duration: a 4000 ms video
     * gives (0, 0.25). Reversal then starts right away on that span.
     */
    private fun setSourceVideoUri(uri: Uri) {
        val duration = getVideoDurationMillis(uri, context)
        mutateState {
            it.copy(
                videoState = it.videoState.copy(
                    sourceVideoUri = uri,
                    sourceVideoDurationMillis = duration,
                    trimValues = 0f to 1000f / duration,
                    cropDurationSeconds = 1.0f
                )
            )
        }
        reverseVideo()
    }
    /**
     * Trim values are fractions of the source duration; reverseVideo multiplies them by the
     * duration to get milliseconds.
     */
    fun setVideoTrimValues(p: Pair<Float,Float>) {
        mutateState { it.copy(videoState = it.videoState.copy(trimValues = p)) }
    }
    fun selectMainControlMode(mode: MainControlMode) =
        mutateState {
            // videoCropActive is kept true exactly when the CROP mode is selected.
            it.copy(videoState = it.videoState.copy(videoCropActive = mode == MainControlMode.CROP), mainControlMode = mode)
        }

    /**
     * After the base class changes the song, the trim window is refitted to the new song's length.
     */
    override fun setCurrentSong(song: SongEntity?, resetPosition: Boolean, trimProgressWhenReset: Float) {
        super.setCurrentSong(song, resetPosition, trimProgressWhenReset)
        updateBoomerangSongTrimValues()
    }

    /**
     * oneVideoDurProportion is the looped video length as a percentage of the song, using 1000 ms
     * when no song is set. The start is kept and the end shifted back if needed. Example: 2000 ms
     * × 3 repeats on a 60000 ms song gives 10; a start of 95 gives end 105, capped to 100, so the
     * start becomes 90.
     */
    internal fun updateBoomerangSongTrimValues() {
        val oneVideoDurProportion = (state.videoState.boomerangVideoDurationMillis * state.videoState.repeatCount) * 100f /
                (currentSong.value?.durationMillis() ?: 1000L)
        val songTrimEnd = (songTrimValues.value.firstOrNull() ?: 0f) + oneVideoDurProportion
        val songTrimStart = (songTrimEnd.coerceAtMost(100f) - oneVideoDurProportion).coerceAtLeast(0f)
        setSongTrimValues(listOf(songTrimStart, songTrimEnd.coerceAtMost(100f)))
    }

    /**
     * Every write to the UI state goes through here; the function gets the current value, and its
     * result replaces the state whole.
     */
    internal fun mutateState(mutateFunction: (EditorUIState) -> EditorUIState) {
        _uiStateFlow.value = mutateFunction(_uiStateFlow.value)
    }

    /**
     * Sources of 1000 ms or less are left unchanged, since the duration cannot go below 1 s. The
     * span keeps trimValues.first and extends from it, shifting back from the end if needed.
     * Example: a 10000 ms source, first 0.8 and 3 s gives 1.1, capped to 1, so the span is 0.7 to
     * 1.
     */
    private fun trySetNewDurationAndTrimVals(newDuration: Float) {
        val videoState = uiStateFlow.value.videoState
        if (videoState.sourceVideoDurationMillis < 1001) return
        val newCoercedDuration = newDuration.coerceIn(1.0f .. videoState.sourceVideoDurationMillis / 1000f)
        val oldTrimEnd = videoState.trimValues.first
        val trimEnd = (oldTrimEnd + (newCoercedDuration * 1000f) / videoState.sourceVideoDurationMillis)
            .coerceAtMost(1f)
        val trimStart = (trimEnd - (newCoercedDuration * 1000f) / videoState.sourceVideoDurationMillis)
            .coerceAtLeast(0f)
        mutateState {
            it.copy(
                videoState = it.videoState.copy(
                    trimValues = trimStart to trimEnd,
                    cropDurationSeconds = newCoercedDuration
                )
            )
        }
    }

    /**
     * Steps of 0.5 s; the helper clamps the result to between 1 s and the source length.
     */
    fun incrementTrimDuration() {
        trySetNewDurationAndTrimVals(uiStateFlow.value.videoState.cropDurationSeconds + 0.5f)
    }

    fun decrementTrimDuration() {
        trySetNewDurationAndTrimVals(uiStateFlow.value.videoState.cropDurationSeconds - 0.5f)
    }

    /**
     * The repeat count changes the looped length, so the song window is refitted.
     */
    fun setRepeatCount(count: Int) {
        mutateState {
            it.copy(videoState = it.videoState.copy(repeatCount = count))
        }
        updateBoomerangSongTrimValues()
    }


    /**
     * The base class uses these two hooks; both replace one part of the whole UI state.
     */
    override fun mutateStyleState(mutateFunction: (StyleState) -> StyleState) =
        mutateState {
            it.copy(styleState = mutateFunction(it.styleState))
        }

    override fun mutateLayoutState(layoutStateFunction: (LayoutState) -> LayoutState) {
        mutateState {
            it.copy(layoutState = layoutStateFunction(it.layoutState))
        }
    }

    /**
     * Does nothing without a source URI. Any exception, including ReverseVideoException, reaches
     * the handler, which logs it and sends it to criticalErrorFlow.
     */
    fun reverseVideo() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Log.e("BoomerangEditorVM", "reverseVideo failed: ", throwable)
            criticalEventChannel.trySend(throwable)
        }
        state.videoState.sourceVideoUri?.let { videoUri ->
            viewModelScope.launch(exceptionHandler) {
                withContext(Dispatchers.IO) {
                    mutateState { it.copy(videoState = it.videoState.copy(videoReverseInProgress = true, videoReverseProgress = 0f)) }
                    val videoDuration = getVideoDurationSeconds(videoUri, context)
                    // Trim fractions times the source length in seconds, times 1000, give
                    // milliseconds. Example: 8 s with (0.25, 0.5) gives 2000 to 4000 ms.
                    val trimStart = (state.videoState.trimValues.first * 1000f * videoDuration).toLong()
                    val trimEnd = (state.videoState.trimValues.second * 1000f * videoDuration).toLong()
                    // The output path depends only on the project id, so reversing again
                    // overwrites the same file.
                    val reversedUri = "${context.filesDir}/reversed_$currentProjectId.mp4"
                    // Progress is measured against twice the trimmed span at the chosen speed, and the coerceAtMost
                    // below keeps the fraction at or below 1.
                    val durationMs = ((trimEnd - trimStart) * 2f) / state.videoState.videoSpeedMultiplier
                    VideoAPI.reverseVideo(videoUri, context, trimStart, trimEnd, reversedUri, state.videoState.videoSpeedMultiplier) { statistics ->
                        mutateState {
                            it.copy(videoState = it.videoState.copy(videoReverseProgress = statistics.time.toFloat().coerceAtMost(durationMs) / durationMs))
                        }
                        Log.d("BoomerangEditorVM", "reverseVideo: $statistics")
                    }.let { path ->
                        val file = File(path)
                        // A missing file, or one under 100 bytes, counts as a failed reversal.
                        if (!file.exists() || file.length() < 100) {
                            throw ReverseVideoException("Reverse video failed")
                        } else {
                            val uri = Uri.fromFile(file)
                            val duration = getVideoDuration(uri, context)
                            // On success the editor switches to CROP with crop active, and the
                            // boomerang duration is taken from the new file.
                            mutateState {
                                it.copy(
                                    videoState = it.videoState.copy(
                                        videoCropActive = true,
                                        videoReverseInProgress = false,
                                        boomerangVideoUri = uri,
                                        boomerangVideoDurationMillis = duration
                                    ),
                                    mainControlMode = MainControlMode.CROP
                                )
                            }
                            updateBoomerangSongTrimValues()
                            // The old clip is removed before the new one is added under the same
                            // clipId.
                            engine.removeClip(clipId)
                            engine.addClip(
                                RenderClip({
                                    VideoTextureDrawer(
                                        app.applicationContext,
                                        uri
                                    )
                                }, 0L, duration), clipId = clipId
                            )
                            // On the render thread, lastPopulatedChain is cleared before
                            // setDecorationChain runs again for the new clip.
                            engine.mRenderThread.postSuspend {
                                lastPopulatedChain.clear()
                                setDecorationChain()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The composition length is the boomerang video's duration.
     */
    override val customDuration: Long
        get() = state.videoState.boomerangVideoDurationMillis

    override val longestDynamicElementDuration: Int
        get() = 2000

    /**
     * The choice is stored in the style state and applied to the video clip at once.
     */
    fun setInterpolator(id: String) {
        mutateState {
            it.copy(styleState = it.styleState.copy(interpolatorId = id))
        }
        engine.clipControl.addChangeState(clipId, ChangeState.Interpolation(BoomerangInterpolator.getById(id).interpolator))
    }

    override fun hasCustomIntermediaryCodingFlow(): Boolean = true
    /**
     * The main file is looped and gets the song; see loopWithSong.
     */
    override suspend fun processCustomIntermediaryCoding(resource: RenderResultResource): RenderResultResource {
        // The free (watermarked) file is looped and gets the song the same way, under its own names.
        return resource.copy(
            file = loopWithSong(resource.file, ""),
            freeVersionFile = resource.freeVersionFile?.let { loopWithSong(it, "_l") }
        )
    }

    /**
     * Output names are fixed inside filesDir, so each export overwrites the last, and the suffix
     * keeps the free version's files apart. Without an audio file, the looped video is returned
     * without a song. The audio length is the boomerang duration times repeatCount.
     */
    private suspend fun loopWithSong(file: File, suffix: String): File {
        val outputFile = "${context.filesDir}/looped$suffix.mp4"
        val outputFile2 = "${context.filesDir}/boomerangResult$suffix.mp4"
        VideoAPI.loopVideo(Uri.fromFile(file),
            context, state.videoState.repeatCount, outputFile)
        val audioFile = getFileForSongId(currentSong.value?.id) ?: return File(outputFile)
        val trimTimings = getAudioTrimTimingsPair()
        VideoAPI.addAudioToVideo(audioFile.absolutePath, outputFile, outputFile2,
            trimTimings.first, trimTimings.second,
            state.videoState.boomerangVideoDurationMillis * state.videoState.repeatCount)
        return File(outputFile2)
    }

    override fun hasDynamicContent(): Boolean = true

    override fun onRateUs() {
    }

    /**
     * The stage as the render clip hashes it: the watermark flag is part of the hash, so the free
     * pass draws the stage anew, with the watermark.
     */
    private val renderedScene = object : Drawer {
        override fun drawFrame(progress: Float, canvas: Canvas, time: Long) = sceneDrawer.drawFrame(progress, canvas, time)
        override fun countDrawHashCode(progress: Float, time: Long) =
            sceneDrawer.countDrawHashCode(progress, time) + if (drawWatermark) 1 else 0
    }

    /**
     * Decoded on the first watermark draw; if decodeResource returns null, drawFreeWatermark draws
     * nothing.
     */
    private val watermarkBitmap by lazy { BitmapFactory.decodeResource(app.resources, ResourcesR.drawable.ic_watermark) }

    /**
     * The free render's mark: the watermark image in the bottom-right corner, a quarter of the
     * frame wide.
     */
    private fun drawFreeWatermark(canvas: Canvas) {
        val bitmap = watermarkBitmap ?: return
        // Example: on a 1080-wide canvas the mark is 270 wide, its height follows the bitmap's
        // aspect ratio, and the margin is 27.
        val width = canvas.width / 4f
        val height = width * bitmap.height / bitmap.width
        val margin = width / 10f
        canvas.drawBitmap(
            bitmap, null,
            RectF(canvas.width - margin - width, canvas.height - margin - height, canvas.width - margin, canvas.height - margin),
            null
        )
    }

    /**
     * An urgent save renders no thumbnail and uses the fixed id "urgent". Every call takes a new
     * project number for the name. The audio trim falls back to 0 and 100 when the trim list is
     * shorter.
     */
    suspend fun getProjectForSaving(urgent: Boolean = false): BoomerangProjectDbEntity {
        val thumbFile = if (urgent)
            File("")
        else getSaveThumbnailFile(projectId)
        val projectName = "Project " + projectNumberProvider.getNewProjectNumber()
        if (!urgent)
            renderImage(thumbFile)
        return BoomerangProjectDbEntity(
            if (urgent) "urgent" else projectId,
            projectName,
            thumbFile.absolutePath,
            currentSong.value?.id,
            AudioConfig(
                _songTrimValues.value.getOrElse(0){0f},
                _songTrimValues.value.getOrElse(1){100f},
            ),
            stage.value,
            editorUIState = uiStateFlow.value
        )
    }

    fun setVideoClipMode(speed: VideoClipMode) {
        mutateState {
            it.copy(videoState = it.videoState.copy(videoClipMode = speed))
        }
    }

    /**
     * The multiplier is read by reverseVideo, both for the reversal and as the divisor for its
     * progress fraction.
     */
    fun setSpeedMultiplier(value: Float) {
        mutateState {
            it.copy(videoState = it.videoState.copy(videoSpeedMultiplier = value))
        }
    }

    companion object {
        /**
         * The one key under which the video clip is added, removed and given interpolation
         * changes.
         */
        val clipId = "boomVideo"
    }
}
