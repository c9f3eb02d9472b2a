package com.garlero.engine.scene.collage

/**
 * SVG path data of the clip shapes a collage can be cut to.
 */
object ClipPath {
    const val CIRCLE = "M50,0 A50,50 0 1,1 50,100 A50,50 0 1,1 50,0 Z"
    const val HEART = "M50,95 L8,52 A24,24 0 0,1 50,18 A24,24 0 0,1 92,52 Z"
    const val STARS_SMALL = "M25,0 L31,17 L49,17 L35,28 L40,45 L25,35 L10,45 L15,28 L1,17 L19,17 Z " +
            "M75,50 L81,67 L99,67 L85,78 L90,95 L75,85 L60,95 L65,78 L51,67 L69,67 Z"
    const val STARS_BIG = "M50,0 L61,35 L98,35 L68,57 L79,91 L50,70 L21,91 L32,57 L2,35 L39,35 Z"
}
