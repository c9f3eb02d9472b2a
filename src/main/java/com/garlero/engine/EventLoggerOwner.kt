/*
 * Keeps one process-wide EventLogger; eventLogger() returns null until setEventLogger runs, and
 * later calls replace it.
 */
package com.garlero.engine

object EventLoggerOwner {
    var _eventLogger:EventLogger? = null

    fun eventLogger():EventLogger? {
        return _eventLogger
    }

    fun setEventLogger(logger:EventLogger) {
        _eventLogger = logger
    }
}
