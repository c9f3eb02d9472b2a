/*
 * Models a stored preference as not yet loaded, absent or present, and fromNullable turns a
 * nullable read into Empty or NotEmpty.
 */
package com.ixnerex.commonandroid.utils

/**
 * Sealed class για αποθήκευση τιμών στα shared preferences
 */
sealed class PreferenceEntry<out T> {
    /**
     * Typed as Nothing, so through the out variance this single object fits any
     * PreferenceEntry<T>; fromNullable never returns it.
     */
    object NotLoaded : PreferenceEntry<Nothing>()
    object Empty : PreferenceEntry<Nothing>()
    data class NotEmpty<out T>(val value: T) : PreferenceEntry<T>()


    companion object {

        fun <T> fromNullable(value: T?): PreferenceEntry<T> =
            when (value) {
                null -> Empty
                else -> NotEmpty(value)
            }
    }

}
