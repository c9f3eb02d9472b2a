/*
 * Loads one collage pack from a JSON asset and hands out layouts from it by position.
 */
package com.garlero.boomerang.data

import android.content.Context
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.collage.parser.CollagePack
import java.io.IOException
import java.nio.charset.Charset
import okio.buffer
import okio.source

class FontlyCollagePack(private val context: Context) {

    /**
     * The asset is read once, when the object is constructed. If it cannot be read, the error is
     * printed and an empty string is passed to CollagePack instead.
     */
    private val pack1: CollagePack = CollagePack(readJsonFromAssets(context, "collagepacks/one_photo_pack.json") ?: "")

    private fun readJsonFromAssets(context: Context, filePath: String): String? {
        return try {
            val inputStream = context.assets.open(filePath)
            inputStream.source().buffer().readByteString().string(Charset.forName("utf-8"))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun getCollageLayout(pos: Int): CollageLayout {
        return CollageLayout.COLLAGE_PACK(pack1, pos)
    }
}
