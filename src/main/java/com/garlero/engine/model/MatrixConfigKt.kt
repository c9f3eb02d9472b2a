/*
 * Converts matrix configs to and from their Gson model by copying the matrix's nine values out and
 * back in.
 */
@file:JvmName("MatrixConfigKt")

package com.garlero.engine.model

import android.graphics.Matrix

fun MatrixConfig.toJsonModel(): MatrixConfigJsonModel {
    val matrixValues =
        this.matrix?.let { FloatArray(9).also { matrix.getValues(it) } }
    val viewPort = this.viewPort
    return MatrixConfigJsonModel(matrixValues, viewPort)
}

fun MatrixConfigJsonModel.toModel(): MatrixConfig {
    val matrixConfig = Matrix().apply {
        // Null values leave the new Matrix as identity, so the result's matrix is never null.
        matrixValues?.let { setValues(it) }
    }

    val viewPort = this@toModel.viewPort
    return MatrixConfig(matrixConfig, viewPort)
}
