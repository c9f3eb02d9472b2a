/*
 * Supplies the engine's scene with drawables and resources taken from the application context,
 * turning a drawable resource id into a bitmap on request.
 */
package com.garlero.editorvm

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.garlero.engine.scene.ResourceDrawableLoader

class MockResourceLoader(val app: Application) : ResourceDrawableLoader {
    override fun load(id: Int): Bitmap? {
        // The safe call returns null when no drawable comes back; toBitmap draws it at its
        // intrinsic size.
        return ResourcesCompat.getDrawable(app.applicationContext.resources, id, app.applicationContext.theme)?.toBitmap()
    }

    override val resources: Resources
        get() = app.resources

}
