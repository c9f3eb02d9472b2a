/*
 * Does one-time engine setup. It initializes the IEManager singleton with the context, then
 * installs a ContextGetter on AndroidUtilities that returns the application context and a
 * main-thread Handler. The initialized flag makes later calls return early, so only the first
 * context passed is used. It also exposes shared RectF and Matrix instances.
 */
package com.garlero.engine

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import com.garlero.engine.gl.IEManager
import com.garlero.engine.paintcore.AndroidUtilities
import com.garlero.engine.paintcore.ContextGetter

object RenderCore {

    fun initialize(context: Context) {
        if (initialized) return
        IEManager.getInstance().init(context)
        // Created once here, so every getHandler() call returns the same Handler bound to the main
        // looper.
        val handler = Handler(Looper.getMainLooper())
        AndroidUtilities.activityGetter = object : ContextGetter {
            override fun getContext(): Context {
                return context.applicationContext
            }

            override fun getHandler(): Handler {
                return handler
            }
        }
        initialized = true
    }

    /**
     * RectF() starts as all zeros and Matrix() as identity; both are shared and mutable, so any
     * change affects every user.
     */
    val rectFIdentity = RectF()
    val matrixIdentity = Matrix()

    private var initialized = false
}
