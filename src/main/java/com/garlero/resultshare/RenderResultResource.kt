/*
 * Carries a rendered image or video file, plus an optional alternate file and error text.
 */
package com.garlero.resultshare

import java.io.File

data class RenderResultResource(
    val type: Type,
    val file: File,
    val freeVersionFile: File? = null,
    val errorMsg: String = ""
) {
    enum class Type {
        IMAGE, VIDEO
    }
}
