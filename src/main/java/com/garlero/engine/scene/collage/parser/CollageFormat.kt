package com.garlero.engine.scene.collage.parser

import com.garlero.engine.geometry.Line
import com.garlero.engine.scene.collage.node.RefreshProgressSegmentStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * JSON of collage packs: layout nodes are told apart by their "type" name, lines and refresh
 * segments are read by [Serializers].
 */
internal val format = Json {
    ignoreUnknownKeys = true
    serializersModule = SerializersModule {
        contextual(Line::class, Serializers.linesSerializer)
        contextual(RefreshProgressSegmentStrategy::class, Serializers.refreshSerializer)
        polymorphic(CollageLayoutDescriptor::class) {
            subclass(BlankCollageLayoutDescriptor::class)
            subclass(SimpleCollageLayoutDescriptor::class)
            subclass(CompositeCollageLayoutDescriptor::class)
            subclass(MultiLayoutDescriptor::class)
            subclass(SVGCollageLayoutDescriptor::class)
        }
    }
}
