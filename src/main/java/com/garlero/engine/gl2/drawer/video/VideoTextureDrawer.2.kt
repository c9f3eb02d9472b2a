package com.garlero.engine.gl2.drawer.video

/**
 * Used when no media URI is supplied; the value is a remote stream, so playback with it needs
 * network access.
 */
private const val DEFAULT_MEDIA_URI =
        "https://storage.googleapis.com/exoplayer-test-media-1/mkv/android-screens-lavf-56.36.100-aac-avc-main-1280x720.mkv"

private const val EXTENSION_EXTRA: String = "extension"
private const val DRM_SCHEME_EXTRA: String = "drm_scheme"
private const val DRM_LICENSE_URL_EXTRA: String = "drm_license_url"

val TESTFILE1 = "/data/data/com.garlero.reely/files/tst.mp4"
val TESTFILE2 = "/data/data/com.garlero.reely/files/tst2.mp4"

val TESTFILE3 = "/data/data/com.garlero.reely/files/IMG_3804.MOV"
