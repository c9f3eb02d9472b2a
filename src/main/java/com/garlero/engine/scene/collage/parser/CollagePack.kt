/*
 * Decodes a JSON pack of collage layouts and serves them by position or id, counting image cells
 * and building collage nodes from each layout's descriptor tree. The title is derived during
 * construction from the first layout, so the pack must hold at least one item.
 */
package com.garlero.engine.scene.collage.parser

import android.util.Log
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer
import kotlinx.serialization.decodeFromString

class CollagePack(json: String) {

    private val items: Array<CollageItemDesc>
    val name: String
    val title:String
    val size: Int
        get() = items.size

    init {
        val desc = format.decodeFromString<CollagePackDesc>(json)
        items = desc.items
        name = desc.name
        title = "${getImageCellsCount(getNodeId(0))} photo"
    }

    /// Идентификатор макета коллажа по позиции в пачке
    fun getNodeId(position: Int): Int {
        return items[position].id
    }

    /// Обход всех макетов
    private fun foreach() {
        for (desc in items) {
        }
    }

    /// Поиск макета по идентификатору
    private fun getNodeById(id: Int): CollageItemDesc {
        // Unknown ids fall back to the first layout instead of failing.
        return items.find { it.id == id } ?: items.first()
    }

    /// Количество ячеек для изображений
    fun getImageCellsCount(collageId: Int): Int {
        var count = 0
        getNodeById(collageId).node.visit {
            Log.d("bbb", "getImageCellsCount: ${it.javaClass.canonicalName}")
            if (it is SimpleCollageLayoutDescriptor)
                count++
        }
        // Counts SimpleCollageLayoutDescriptor nodes, so a tree with three yields 3, while a tree
        // with none reports 2.
        return if (count < 1) 2 else count
    }

    internal fun buildNodeFor(element: CollageElement, drawers: List<NodeDrawer>, nodeId: Int): CollageNode {
        return getNodeById(nodeId).node.buildCollageNode(drawers, element)
    }
}
