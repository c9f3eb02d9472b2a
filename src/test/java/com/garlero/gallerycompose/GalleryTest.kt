/*
 * Tests GalleryVM against media rows installed through MediaRows: three images and one video, one
 * image with no folder name. Each test calls `fetchImagesFolders` with a mode, optionally selects
 * a folder, and polls with `waitFor` until the collected image list reaches the expected size. It
 * then checks the order, the video flags and durations, and the folder names. The listing is
 * newest first, and folder names come from the rows, with a second folder of the same name given a
 * suffix. The last test checks MultiPhotosWrapper's selection rules on the listed items. JUnit
 * builds a new instance for each test, so each test gets fresh rows, a fresh view model and a
 * fresh `images` list.
 */
package com.garlero.gallerycompose

import android.app.Application
import android.net.Uri
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.garlero.gallerycompose.multi.MultiPhotosWrapper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.ixnerex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var camera1: Uri
    private lateinit var camera2: Uri
    private lateinit var clip: Uri
    private lateinit var lost: Uri
    private lateinit var rows: MediaRows
    private val vm = GalleryVM(app)
    /**
     * Replaced by the collector below on each emission; the tests read it only through `waitFor`.
     */
    private var images = listOf<PhotoModel>()

    @Before
    fun rows() {
        rows = MediaRows.install()
        camera1 = rows.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaRows.image("Camera", 1, 1_000))
        camera2 = rows.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaRows.image("Camera", 1, 3_000))
        clip = rows.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaRows.video("WhatsApp Video", 2, 2_000, 65_000))
        // a row that has lost its folder name: listed under "All" only
        lost = rows.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaRows.image(null, 3, 500))
        // Copies every list the view model emits into `images`, on the main thread.
        MainScope().launch { vm.images.collect { images = it } }
    }

    @Test
    fun `M1 a video or image is picked from the gallery, newest first`() {
        vm.fetchImagesFolders(SelectGalleryMediaMode.ALL)
        // All four rows count in ALL mode: three images and one video.
        waitFor { images.size == 4 }
        // The order follows the rows' third argument, largest first: 3 000, 2 000, 1 000, 500.
        assertEquals(listOf(camera2, clip, camera1, lost), images.map { it.path })
        assertEquals(listOf(false, true, false, false), images.map { it.isVideo })
        assertEquals(65_000L, images[1].duration)
        // "All" comes first, then each named folder. The row without a folder name adds no folder
        // of its own.
        assertEquals(listOf("All", "Camera", "WhatsApp Video"), vm.folders.value)
        // 65 000 ms becomes 65 s, shown as 1 minute 05 with a leading space.
        assertEquals(" 1:05", formatDuration(images[1].duration / 1000))
    }

    @Test
    fun `M1 folders filter the images and a stored folder that is gone falls back to All`() {
        // A folder name that no row has.
        vm.selectFolder("Gone")
        waitFor { vm.selectedFolder.value == "Gone" }
        vm.fetchImagesFolders(SelectGalleryMediaMode.IMAGE)
        // IMAGE mode drops the video, leaving 3 images, and the stored "Gone" folder does not
        // exist, so the selection becomes "All".
        waitFor { vm.selectedFolder.value == "All" && images.size == 3 }
        // "WhatsApp Video" is absent because its only row is a video.
        assertEquals(listOf("All", "Camera"), vm.folders.value)
        vm.selectFolder("Camera")
        waitFor { images.size == 2 }
        // Within "Camera", the 3 000 row comes before the 1 000 row.
        assertEquals(listOf(camera2, camera1), images.map { it.path })
        vm.selectFolder("All")
        waitFor { images.size == 3 }
    }

    @Test
    fun `M1 a second folder of the same name, in another directory, is listed apart`() {
        val elsewhere = rows.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaRows.image("Camera", 4, 2_500))
        vm.fetchImagesFolders(SelectGalleryMediaMode.IMAGE)
        waitFor { images.size == 4 }
        // The second "Camera", told apart by its second argument 4, is listed with that number as
        // a suffix.
        assertEquals(listOf("All", "Camera", "Camera (4)"), vm.folders.value)
        vm.selectFolder("Camera (4)")
        waitFor { images.size == 1 }
        assertEquals(listOf(elsewhere), images.map { it.path })
    }

    @Test
    fun `M2 multi-select keeps the last choices up to the count and a second tap frees the slot`() {
        vm.fetchImagesFolders(SelectGalleryMediaMode.ALL)
        waitFor { images.size == 4 }
        val selected = MultiPhotosWrapper(2)
        // The first three listed are camera2, clip and camera1. With room for two, the first
        // choice, camera2, is pushed out.
        images.take(3).forEach { selected.chooseUri(it.fullUri, it.isVideo) }
        assertEquals(listOf(clip, camera1), selected.list.map { it.uri })
        // Choosing an already chosen item removes it, leaving only the clip.
        selected.chooseUri(camera1, false)
        assertEquals(1, selected.selectedCount)
        selected.chooseUri(camera2, false)
        // camera2 comes back after the clip, each with its own video flag.
        assertEquals(listOf(clip to true, camera2 to false), selected.list.map { it.uri to it.isVideo })
    }
}
