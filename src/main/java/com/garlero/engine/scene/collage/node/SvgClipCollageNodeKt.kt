package com.garlero.engine.scene.collage.node

/**
 * Wraps this node so that it is clipped by the given SVG path, with flexibleScale left false.
 */
fun CollageNode.wrapInSVG(svg: String): CollageNode = SvgClipCollageNode(svg, this)
