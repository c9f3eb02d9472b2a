// Stand-in for the RenderScript Intrinsics Replacement Toolkit's Rgba3dArray (see Toolkit.kt):
// a cube of RGBA bytes, x varying fastest.
package com.google.android.renderscript

class Rgba3dArray(val values: ByteArray, val sizeX: Int, val sizeY: Int, val sizeZ: Int) {
    init {
        require(values.size >= sizeX * sizeY * sizeZ * 4) { "values too small for the cube" }
    }

    private fun index(x: Int, y: Int, z: Int) = ((z * sizeY + y) * sizeX + x) * 4

    operator fun set(x: Int, y: Int, z: Int, value: ByteArray) {
        value.copyInto(values, index(x, y, z), 0, 4)
    }

    internal fun channel(x: Int, y: Int, z: Int, ch: Int): Float =
        (values[index(x, y, z) + ch].toInt() and 0xFF).toFloat()
}
