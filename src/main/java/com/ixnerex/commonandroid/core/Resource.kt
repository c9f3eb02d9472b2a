/*
 * Wraps a value with its load status, optional progress and error message; the factories fill only
 * the fields that each status uses.
 */
package com.ixnerex.commonandroid.core

data class Resource<out T>(
    val status: Status,
    val progress: Float? = null,
    val data: T? = null,
    val message: String? = null
) {
    companion object {
        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, null, data, null)
        }

        fun <T> error(msg: String, data: T?): Resource<T> {
            return Resource(Status.ERROR, null, data, msg)
        }

        /**
         * Loading carries progress alone; data and message stay null.
         */
        fun <T> loading(progress: Float?): Resource<T> {
            return Resource(Status.LOADING, progress, null, null)
        }
    }
}
