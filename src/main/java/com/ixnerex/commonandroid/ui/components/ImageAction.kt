/*
 * Defines a fixed set of three action constants that callers can match exhaustively.
 */
package com.ixnerex.commonandroid.ui.components

enum class ImageAction {
    SELECT,
    COPY,
    DOWNLOAD,
}
