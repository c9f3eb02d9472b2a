/*
 * Declares logging hooks for key-value tags, non-fatal exception reports and free-text crash-log
 * lines.
 */
package com.garlero.engine

interface EventLogger {

    fun setFirebaseKey(key:String,value:String)
    fun trackNonFatalToFirebase(e:Exception)
    fun logToCrashLytics(text:String)
}
