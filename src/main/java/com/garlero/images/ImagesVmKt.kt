/*
 * Picks the HD file, else the first file, else null.
 */
package com.garlero.images

fun VideoModel.bestQualityVideo(): VideoModel.VideoFile? =
    videoFiles.find { it.quality == VideoModel.VideoFile.VideoQuality.HD }
        ?: videoFiles.firstOrNull()
