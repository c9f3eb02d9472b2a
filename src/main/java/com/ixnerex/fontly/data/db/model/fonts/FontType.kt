/*
 * Font file kinds; the API converter sets only OTF or TTF, based on the file extension.
 */
package com.ixnerex.fontly.data.db.model.fonts

enum class FontType {
    OTF, TTF, CALLIGRAPHY
}
