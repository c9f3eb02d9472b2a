/*
 * Gives access to Resources and loads a Bitmap by integer id, which may return null.
 */
package com.garlero.engine.scene

import android.content.res.Resources
import android.graphics.Bitmap

interface ResourceDrawableLoader {
    val resources: Resources
    fun load(id: Int): Bitmap?
}
