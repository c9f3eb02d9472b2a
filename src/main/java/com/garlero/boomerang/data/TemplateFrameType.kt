package com.garlero.boomerang.data

/**
 * Тип рамки для шаблонов
 */
enum class TemplateFrameType {
    /**
     * Entry order sets ordinal values; append new entries to keep existing ordinals.
     */
    BasicWithDimming,
    Basic,
    BasicWithPoints,
    WideBorder,
    DoubleFrame,
    Rounded,
}
