/*
 * Runs the boomerang editor's jobs end to end under Robolectric: picking and reversing a video,
 * trimming, speed, rendering with a song, saving and reopening a project, and writing to the
 * gallery. The two shadows replace the device's media stack. The muxer leaves a one-frame clip
 * sized from its first track format, and the retriever reports durations read by ffprobe, so the
 * editor's later ffmpeg steps get real files. Every test builds its view model through editor(),
 * waits on uiStateFlow inside runWithMainLooper with a timeout, and then checks the produced files
 * with probe, millis and brightness.
 */
package com.garlero.boomerang.editor

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.garlero.boomerang.data.BoomerangProjectsVM
import com.garlero.boomerang.data.boomerangTemplates
import com.garlero.boomerang.editor.exceptions.ReverseVideoException
import com.garlero.boomerang.editorVm
import com.garlero.boomerang.ffmpeg
import com.garlero.boomerang.musicRepo
import com.garlero.boomerang.projectsRepo
import com.garlero.boomerang.video
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.gl2.runWithMainLooper
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.MusicFilesManager
import com.garlero.resultshare.RenderResultResource
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.ixnerex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's muxer. Under the shadows the encoder hands it no frames, so the clip that it writes
 * is one black frame in the encoder's size, made with Debian's ffmpeg: a real MP4 for the ffmpeg
 * steps that follow the engine.
 */
@Implements(MediaMuxer::class)
class FfmpegMediaMuxer {
    /**
     * Set by the constructor; stop writes the clip here.
     */
    private lateinit var path: String
    /**
     * The first track format added, or null until addTrack runs; its width and height size the
     * clip written by stop.
     */
    private var video: MediaFormat? = null

    /**
     * Stands in for the constructor and ignores the format argument. It writes an empty file at
     * once, so the path exists (with any earlier bytes dropped) even if stop never writes a clip.
     */
    @Implementation
    fun __constructor__(path: String, format: Int) {
        this.path = path
        File(path).writeBytes(ByteArray(0))
    }

    @Implementation
    fun addTrack(format: MediaFormat): Int {
        // The first format becomes the video track with index 0. Any other format object, compared
        // by identity, gets 1: video then audio yields 0 then 1, and the same video format passed
        // twice yields 0 both times.
        if (video == null) video = format
        return if (video === format) 0 else 1
    }

    @Implementation
    fun start() {}

    /**
     * Samples are discarded, which is why nothing the encoder produces reaches the written clip.
     */
    @Implementation
    fun writeSampleData(track: Int, data: ByteBuffer, info: MediaCodec.BufferInfo) {}

    @Implementation
    fun stop() {
        // If no track was ever added, stop returns here and leaves the empty file from the
        // constructor.
        val format = video ?: return
        // The lavfi colour source takes its size from the track, so a 720x1280 format gives
        // color=black:s=720x1280; one yuv420p frame is written as MP4 to the path.
        ffmpeg("-f", "lavfi", "-i", "color=black:s=${format.getInteger(MediaFormat.KEY_WIDTH)}x${format.getInteger(MediaFormat.KEY_HEIGHT)}",
            "-frames:v", "1", "-pix_fmt", "yuv420p", "-f", "mp4", path)
    }

    @Implementation
    fun release() {}
}

/** The device's media metadata, read from the file itself with Debian's ffprobe. */
@Implements(MediaMetadataRetriever::class)
class FfprobeMetadataRetriever {
    /**
     * Null until a data source is set, in which case extractMetadata returns null even for the
     * duration.
     */
    private var path: String? = null

    @Implementation
    fun setDataSource(path: String) {
        this.path = path
    }

    @Implementation
    fun setDataSource(context: Context, uri: Uri) {
        // The URI's path is used as a filesystem path, which fits the file URIs these tests pass.
        path = uri.path
    }

    /**
     * Answers only the duration key. For example, ffprobe's "2.000000" seconds becomes 2000.0 and
     * then the string "2000" in milliseconds. Any other key, or output that doesn't parse, gives
     * null.
     */
    @Implementation
    fun extractMetadata(keyCode: Int): String? =
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION) path?.let { probe(File(it), "format=duration") }
            ?.toDoubleOrNull()?.let { (it * 1000).toLong().toString() } else null

    @Implementation
    fun release() {}
}

/** The device's gallery: rows and files of the MediaStore provider. */
class GalleryProvider : ContentProvider() {
    /**
     * Rows are keyed by the full item URI, and their count also sets the id of the next insert.
     */
    val rows = mutableMapOf<Uri, ContentValues>()
    /**
     * Each item's bytes live in cacheDir as gallery_ plus the URI's numeric id; D12 reads them
     * back through this.
     */
    fun file(uri: Uri) = File(context!!.cacheDir, "gallery_${ContentUris.parseId(uri)}")
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, rows.size + 1L).also { rows[it] = ContentValues(values!!) }
    /**
     * Opens the backing file in the mode the caller asks for, so a write mode from the view model
     * creates and fills the gallery file.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        // getValue throws for a URI that was never inserted; otherwise the new values are merged
        // into the row and one row is reported.
        rows.getValue(uri).putAll(values)
        return 1
    }
    /**
     * Queries return no cursor, deletes remove nothing, and no MIME type is reported.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = null
}

/**
 * Runs ffprobe on the file and prints only the requested entries. csv=p=0 drops section names, so
 * each value lands on its own line. The optional stream selects a single stream, for example
 * "v:0".
 */
fun probe(file: File, entries: String, stream: String? = null): String {
    val args = listOf("ffprobe", "-v", "error") + (if (stream != null) listOf("-select_streams", stream) else emptyList()) +
        listOf("-show_entries", entries, "-of", "csv=p=0", file.path)
    val process = ProcessBuilder(args).start()
    // Standard output is read to the end before waitFor, so a long output can't fill the pipe and
    // stall the process; trim drops the trailing newline.
    return process.inputStream.bufferedReader().readText().trim().also { process.waitFor() }
}

/**
 * D1-D3, D9-D12: the editor's view model as Hilt's factory builds it, on videos and songs made
 * here with ffmpeg.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FfprobeMetadataRetriever::class, FfmpegMediaMuxer::class])
class BoomerangEditorJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Id "s1" locates the song's audio file in D9 and is checked on the reopened editor in D11.
     */
    private val song = SongEntity("s1", "Artist", "", "", 5.0, "Song", songSource = SongSource.CUSTOM)
    /**
     * Built on first use, and the same repository backs every editor and D11's
     * BoomerangProjectsVM, so a saved project is visible to the editor that reopens it.
     */
    private val projects by lazy { projectsRepo() }

    /**
     * D11 passes no URI and a saved project's id to reopen that project.
     */
    private fun editor(uri: Uri? = null, projectId: String = "") = editorVm(projects, uri, projectId)

    /**
     * first(until) returns the first matching state, including the current one. The 120 s timeout
     * makes a stuck job fail the test instead of hanging it.
     */
    private fun BoomerangEditorVM.await(until: (EditorUIState) -> Boolean): EditorUIState =
        runWithMainLooper { withTimeout(120_000) { uiStateFlow.first(until) } }

    /**
     * Done once a URI is set and reversal has finished; the URI's path becomes a File, and path!!
     * throws for a URI without one.
     */
    private fun BoomerangEditorVM.boomerang(): File = await { it.videoState.boomerangVideoUri != null && !it.videoState.videoReverseInProgress }
        .videoState.boomerangVideoUri!!.path!!.let(::File)

    /** Reverses again, as the crop panel does once an edit has settled, and waits for the new file. */
    private fun BoomerangEditorVM.reverseAgain(): File {
        // The file is deleted first so the wait below ends only after the new reversal writes it.
        // Without this, the file left by the previous reversal would satisfy the wait at once,
        // before the new job even reports progress.
        val file = File(app.filesDir, "reversed_$projectId.mp4").apply { delete() }
        reverseVideo()
        await { !it.videoState.videoReverseInProgress && file.exists() }
        return file
    }

    /**
     * ffprobe's seconds become milliseconds, for example "2.003000" gives 2003.
     */
    private fun millis(file: File) = (probe(file, "format=duration").toDouble() * 1000).toLong()

    /**
     * Allows 150 ms either way, so an expected 2000 accepts anything from 1850 to 2150; the
     * message shows the actual value.
     */
    private fun assertAbout(expected: Long, actual: Long) = assertTrue("$actual ms, expected about $expected", abs(expected - actual) <= 150)

    /** The mean brightness (0-255) of the picture at the given time. */
    private fun brightness(file: File, seconds: String): Int {
        val out = File(app.cacheDir, "frame.gray")
        // Takes one frame at the given time, scaled to 16x12 in one-byte grey, which gives 192
        // bytes, one per pixel; the scratch file is reused by every call.
        ffmpeg("-ss", seconds, "-i", file.path, "-frames:v", "1", "-s", "16x12", "-f", "rawvideo", "-pix_fmt", "gray", out.path)
        // Kotlin bytes are signed, so each is masked with 0xFF (a byte of -56 counts as 200)
        // before the sum is divided by the byte count.
        return out.readBytes().sumOf { it.toInt() and 0xFF } / out.length().toInt()
    }

    /**
     * Starts the render and waits up to 180 s for the first non-null result; the !! holds because
     * first returns only a value that passed the check.
     */
    private fun BoomerangEditorVM.render(premium: Boolean) = runWithMainLooper {
        startRendering(premium)
        withTimeout(180_000) { resultResourceStateFlow.first { it != null }!! }
    }

    @Test
    fun `D1 new boomerang from a picked video, forward then reversed, and a broken file reaches the error flow`() {
        val vm = editor(Uri.fromFile(video("pick.mp4", 2)))
        val boomerang = vm.boomerang()
        val state = vm.uiStateFlow.value.videoState

        // The reversed clip is named after the project id in filesDir.
        assertEquals(File(app.filesDir, "reversed_${vm.projectId}.mp4"), boomerang)
        // The first second forward and then backward.
        assertAbout(2000, millis(boomerang))
        assertAbout(2000, state.boomerangVideoDurationMillis)
        // Progress is checked near completion rather than at exactly 1.
        assertTrue(state.videoReverseProgress > 0.9f)
        assertTrue(state.videoCropActive)
        // Brighter towards the middle of the boomerang, then darker again in the same steps.
        assertTrue(brightness(boomerang, "0.8") > brightness(boomerang, "0.1") + 50)
        // Times in the forward half and at matching points of the backward half should look alike:
        // 0.1 s and 1.866 s within 5, and 0.5 s and 1.5 s within 8.
        assertTrue(abs(brightness(boomerang, "0.1") - brightness(boomerang, "1.866")) < 5)
        assertTrue(abs(brightness(boomerang, "0.5") - brightness(boomerang, "1.5")) < 8)

        // A text file with an .mp4 name makes reversal fail. The first item on the critical error
        // flow must then be ReverseVideoException, and no boomerang URI is set.
        val broken = File(app.filesDir, "broken.mp4").apply { writeText("not a video") }
        val failed = editor(Uri.fromFile(broken))
        assertTrue(runWithMainLooper { withTimeout(60_000) { failed.criticalErrorFlow.first() } } is ReverseVideoException)
        assertNull(failed.uiStateFlow.value.videoState.boomerangVideoUri)
    }

    @Test
    fun `D2 trim the clip length in half-second steps, and not below one second`() {
        val vm = editor(Uri.fromFile(video("long.mp4", 4)))
        vm.boomerang()
        vm.incrementTrimDuration()
        vm.incrementTrimDuration()
        // Two increments leave the trim pair at (0, 0.5).
        assertEquals(0f to 0.5f, vm.uiStateFlow.value.videoState.trimValues)
        // A boomerang plays its clip forward and then back, so its length is twice the clip: 4000
        // ms here means a 2 s clip.
        assertAbout(4000, millis(vm.reverseAgain()))

        // Four half-second decrements from a 2 s clip would reach 0, but the length stops at 1 s,
        // which gives a 2000 ms boomerang.
        repeat(4) { vm.decrementTrimDuration() }
        assertEquals(1f, vm.uiStateFlow.value.videoState.cropDurationSeconds)
        assertAbout(2000, millis(vm.reverseAgain()))
    }

    @Test
    fun `D3 the speed multiplier sets the boomerang's length`() {
        val vm = editor(Uri.fromFile(video("speed.mp4", 2)))
        vm.boomerang()
        // From the 2000 ms boomerang, doubling the speed halves the length to 1000 and half speed
        // doubles it to 4000; the state's duration follows the file.
        vm.setSpeedMultiplier(2f)
        assertAbout(1000, millis(vm.reverseAgain()))
        vm.setSpeedMultiplier(0.5f)
        assertAbout(4000, millis(vm.reverseAgain()))
        assertAbout(4000, vm.uiStateFlow.value.videoState.boomerangVideoDurationMillis)
    }

    @Test
    fun `D9 render, then the boomerang looped with the song into the result file`() {
        // A 5 s, 440 Hz AAC tone is written where MusicFilesManager keeps song s1, so setting that
        // song finds a real audio file.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=5", "-c:a", "aac", "-f", "mp4", MusicFilesManager(app).getFileForSongId("s1").path)
        val vm = editor(Uri.fromFile(video("render.mp4", 2)))
        val boomerang = vm.boomerang()
        vm.setRepeatCount(2)
        vm.setCurrentSong(song, resetPosition = true)
        // The song's trim values are computed asynchronously; waitFor polls until they arrive.
        waitFor { vm.songTrimValues.value.isNotEmpty() }
        // Two cycles of 2 s over a 5 s song: the song's first 80 %.
        assertEquals(listOf(0f, 80f), vm.songTrimValues.value)
        // A low frame rate, so the engine encodes few frames.
        vm.setCodecConfig(CodecConfig(fps = 10))

        val paid = vm.render(premium = true)
        // The engine wrote its clip (under the shadows the frames hold no picture) and handed it on.
        assertTrue(vm.resultVideoFile.exists())
        assertEquals(File(app.filesDir, "boomerangResult.mp4"), paid.file)
        assertNull(paid.freeVersionFile)

        // The ffmpeg step on a real clip in the engine's place: three cycles, with the song.
        val rendered = RenderResultResource(
            RenderResultResource.Type.VIDEO, boomerang.copyTo(vm.resultVideoFile, true), boomerang.copyTo(vm.resultFreeVideoFile, true)
        )
        val result = runWithMainLooper { vm.processCustomIntermediaryCoding(rendered) }
        for (file in listOf(result.file, result.freeVersionFile!!)) {
            // probe prints one codec_type per stream in stream order, so the output must be
            // exactly a video track followed by an audio track.
            assertEquals("video\naudio", probe(file, "stream=codec_type"))
            assertAbout(6000, millis(file))
        }
        // The free version carries the _l suffix next to the main result.
        assertEquals(File(app.filesDir, "boomerangResult_l.mp4"), result.freeVersionFile)
    }

    @Test
    fun `D10 a free render makes the second, watermarked file and offers it, a paid one does not`() {
        val vm = editor(Uri.fromFile(video("free.mp4", 2)))
        vm.boomerang()
        vm.setCodecConfig(CodecConfig(fps = 5))

        val paid = vm.render(premium = true)
        // A paid render leaves no free file at all, and nothing is written at the free file's
        // path.
        assertNull(paid.freeVersionFile)
        assertFalse(vm.resultFreeVideoFile.exists())

        val free = vm.render(premium = false)
        // The engine's second pass wrote the free file; with no song it is looped alone.
        assertTrue(vm.resultFreeVideoFile.exists())
        // Without a song, the results are named looped rather than boomerangResult.
        assertEquals(File(app.filesDir, "looped_l.mp4"), free.freeVersionFile)
        assertEquals(File(app.filesDir, "looped.mp4"), free.file)
    }

    @Test
    fun `D11 save a project and open it again`() {
        val vm = editor(Uri.fromFile(video("project.mp4", 2)))
        val boomerang = vm.boomerang()
        // The built-in template with id "5"; first throws if the list has none.
        val frame = boomerangTemplates.first { it.id == "5" }
        vm.selectTemplate(frame)
        vm.setRepeatCount(4)
        // A song from the phone, stored as the music chooser stores it.
        runBlocking { musicRepo().customSongDownloaded(song) }
        vm.setCurrentSong(song, resetPosition = true)
        for (name in listOf("a.png", "b.png")) {
            val file = File(app.filesDir, name)
            // A real 20x20 red PNG is made for each name. Each doodle is added with a blank 20x20
            // bitmap and that file's URI, and the reopened stage must hold both.
            ffmpeg("-f", "lavfi", "-i", "color=c=red:s=20x20", "-frames:v", "1", file.path)
            vm.addDoodleBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), Uri.fromFile(file))
        }
        val entity = runWithMainLooper { vm.getProjectForSaving() }
        val saved = BoomerangProjectsVM(projects)
        saved.saveProject(entity)
        // Waits until the repository lists a project, so the entity is stored before the editor
        // tries to reopen it.
        runWithMainLooper { withTimeout(30_000) { saved.allProjects.first { it.isNotEmpty() } } }

        // Saving also writes a non-empty thumbnail.
        assertTrue(File(entity.thumbPath).length() > 0)
        val reopened = editor(projectId = entity.id)
        val state = reopened.await { it.videoState.boomerangVideoUri != null }
        // Four cycles of 2 s fill the whole 5 s song.
        assertEquals(0f to 100f, entity.audioConfig.startProgress to entity.audioConfig.endProgress)
        // The song's trim values on the reopened editor may settle after the UI state, so they are
        // awaited on their own.
        runWithMainLooper { withTimeout(30_000) { reopened.songTrimValues.first { it == listOf(0f, 100f) } } }

        assertEquals(entity.id, reopened.projectId)
        assertEquals(Uri.fromFile(boomerang), state.videoState.boomerangVideoUri)
        assertEquals(4, state.videoState.repeatCount)
        assertEquals("5", state.layoutState.selectedTemplateId)
        assertEquals(110f, state.styleState.spacing)
        assertEquals("s1", reopened.currentSong.value?.id)
        assertEquals(2, reopened.stage.value.elements.size)
    }

    @Test
    fun `D12 save the rendered result to the gallery, and nothing rendered is refused`() {
        // Registers the provider under MediaStore's authority, so the view model's MediaStore
        // calls reach it; the returned instance lets the test read its rows and files.
        val gallery = Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        val vm = editor(Uri.fromFile(video("gallery.mp4", 2)))
        val boomerang = vm.boomerang()
        // Before any render there is nothing to save, so the call returns a failed Result.
        assertTrue(runWithMainLooper { vm.saveToMediaStore() }.isFailure)

        vm.setCodecConfig(CodecConfig(fps = 5))
        val result = vm.render(premium = false)
        // Under the shadows the encoded frames hold no picture: a real clip stands in the result's place.
        boomerang.copyTo(result.freeVersionFile!!, overwrite = true)
        // getOrThrow rethrows if saving failed; otherwise it yields the new row's URI.
        val uri = runWithMainLooper { vm.saveToMediaStore() }.getOrThrow()

        // The unpaid user's file goes to the gallery.
        assertEquals(1, gallery.rows.size)
        assertEquals("video/mp4", gallery.rows.getValue(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // The gallery file holds exactly the bytes of the free result.
        assertTrue(result.freeVersionFile!!.readBytes().contentEquals(gallery.file(uri).readBytes()))
    }
}
