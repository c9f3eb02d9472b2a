/*
 * Defines a serializable color value that pairs a start ARGB Int with an optional end Int, where a
 * non-null end marks a two-stop gradient. It also holds a fixed palette and a way to store any
 * value as a single Int. persistToInt writes a value in one of three forms: a reserved code for
 * the empty color, its palette index when equals finds it, or its raw start color. retrieveFromInt
 * tells the same three forms apart and reads them back. Both depend on the palette keeping its
 * order between writing and reading, so stored indices keep pointing at the same entries.
 */
package com.garlero.engine.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization builds a serializer from the two constructor properties. Because toColor
 * defaults to null, input that lacks that field decodes as a solid color.
 */
@Serializable
data class GradientColor(val color: Int, val toColor: Int? = null ) {

    /**
     * Shared, instance-free state and helpers. The palette, the empty color and the reserved code
     * must stay consistent with each other, because persistToInt and retrieveFromInt read all
     * three.
     */
    companion object {
        /**
         * Ordered palette whose positions are the codes persistToInt writes. Inserting, removing
         * or reordering entries changes what an already stored index decodes to, while appending
         * at the end keeps earlier indices. Each Long literal is narrowed with toInt, which keeps
         * the low 32 bits. Every color here has alpha 0xFF, so its sign bit is set: for example,
         * 0xFF000000.toInt() is -16777216. Some start colors appear once solid and once with a
         * toColor, and data-class equality tells those entries apart.
         */
        val colors = arrayListOf<GradientColor>(
            (GradientColor(0xFFFFFFFF.toInt())), (GradientColor(0xFF000000.toInt())),
            (GradientColor(0xFF98B2D1.toInt())), (GradientColor(0xFFFF4FB3.toInt())),
            (GradientColor(0xFFB35F44.toInt())), (GradientColor(0xFFFF6C5F.toInt())),
            (GradientColor(0xFFC1D82F.toInt())), (GradientColor(0xFF52325D.toInt())),
            (GradientColor(0xFFF3E94D.toInt())), (GradientColor(0xFF9369A8.toInt())),
            (GradientColor(0xFF56CCF2.toInt())), (GradientColor(0xFF9FDBAD.toInt())),
            (GradientColor(0xFFC5E3F6.toInt())), (GradientColor(0xFFFC85AE.toInt())),
            (GradientColor(0xFF21E6C1.toInt())), (GradientColor(0xFF00A779.toInt())),
            (GradientColor(0xFFCD4A77.toInt())), (GradientColor(0xFF242424.toInt())),
            (GradientColor(0xFFEC8B83.toInt())), (GradientColor(0xFF8925D8.toInt())),
            (GradientColor(0xFF3078B4.toInt())),
            (GradientColor(0xFFE63946.toInt(), toColor = 0xFF1D3557.toInt())),
            (GradientColor(0xFFFEAE51.toInt())), (GradientColor(0xFFE9D8A4.toInt())),
            (GradientColor(0xFFCE9FFC.toInt(), toColor = 0xFF7367F0.toInt())),
            (GradientColor(0xFFFF6A28.toInt(), toColor = 0xFFFE2F57.toInt())),
            (GradientColor(0xFFFF9415.toInt(), toColor = 0xFFFFC709.toInt())),
            (GradientColor(0xFFFF0083.toInt(), toColor = 0xFFF464FE.toInt())),
            (GradientColor(0xFF2DBDE8.toInt(), toColor = 0xFF0070A5.toInt())),
            (GradientColor(0xFF04CE9B.toInt(), toColor = 0xFF64E408.toInt())),
            (GradientColor(0xFF8E2DE2.toInt(), toColor = 0xFF4A00E0.toInt())),
            (GradientColor(0xFF00F2FE.toInt(), toColor = 0xFF4FACFE.toInt())),
            (GradientColor(0xFF7F00FF.toInt(), toColor = 0xFFE100FF.toInt())),
            (GradientColor(0xFFA8FF78.toInt(), toColor = 0xFF78FFD6.toInt())),
            (GradientColor(0xFFEC008C.toInt(), toColor = 0xFFFC6767.toInt())),
            (GradientColor(0xFF09203F.toInt(), toColor = 0xFF537895.toInt())),
            (GradientColor(0xFF0FD850.toInt(), toColor = 0xFFF9F047.toInt())),
            (GradientColor(0xFF780206.toInt(), toColor = 0xFF061161.toInt())),
            (GradientColor(0xFFFA709A.toInt(), toColor = 0xFFFEE140.toInt())),
            (GradientColor(0xFFFBFA00.toInt(), toColor = 0xFF98E5D9.toInt())),
            (GradientColor(0xFF141E30.toInt(), toColor = 0xFF28416F.toInt())),
            (GradientColor(0xFFC5F0F8.toInt(), toColor = 0xFFFFDED5.toInt())),
            (GradientColor(0xFFFFCFC5.toInt(), toColor = 0xFFF2F3BC.toInt())),
            (GradientColor(0xFFA531DC.toInt(), toColor = 0xFF4300B1.toInt())),
            (GradientColor(0xFFFF896D.toInt(), toColor = 0xFFD02020.toInt())),
            (GradientColor(0xFF3793FF.toInt(), toColor = 0xFF0017E4.toInt())),
            (GradientColor(0xFFFFD439.toInt(), toColor = 0xFFFF7A00.toInt())),
            (GradientColor(0xFF7CF7FF.toInt(), toColor = 0xFF4B73FF.toInt())),
            (GradientColor(0xFFFFED46.toInt(), toColor = 0xFFFF7EC7.toInt())),
            (GradientColor(0xFF8FFF85.toInt(), toColor = 0xFF39A0FF.toInt())),
            (GradientColor(0xFF8A88FB.toInt(), toColor = 0xFFD079EE.toInt())),
            (GradientColor(0xFFCDCDCD.toInt()))
            , (GradientColor(0xFF999999.toInt()))
            , (GradientColor(0xFF666666.toInt()))
            , (GradientColor(0xFF404040.toInt()))
            , (GradientColor(0xFFFFCDD2.toInt()))
            , (GradientColor(0xFFFC5252.toInt()))
            , (GradientColor(0xFFFF1836.toInt()))
            , (GradientColor(0xFFFE0002.toInt()))
            , (GradientColor(0xFFB71B1C.toInt()))
            , (GradientColor(0xFFFED7C6.toInt()))
            , (GradientColor(0xFFFFB18A.toInt()))
            , (GradientColor(0xFFFA864B.toInt()))
            , (GradientColor(0xFFFF8820.toInt()))
            , (GradientColor(0xFFFC7301.toInt()))
            , (GradientColor(0xFFAB4A37.toInt()))
            , (GradientColor(0xFFF4F5C3.toInt()))
            , (GradientColor(0xFFFDF588.toInt()))
            , (GradientColor(0xFFFEDE00.toInt()))
            , (GradientColor(0xFFFFBF17.toInt()))
            , (GradientColor(0xFFFFA800.toInt()))
            , (GradientColor(0xFFAB7433.toInt()))
            , (GradientColor(0xFFFED7EA.toInt()))
            , (GradientColor(0xFFFEAAC2.toInt()))
            , (GradientColor(0xFFFF619B.toInt()))
            , (GradientColor(0xFFFF2981.toInt()))
            , (GradientColor(0xFFFF01FF.toInt()))
            , (GradientColor(0xFF8F204B.toInt()))
            , (GradientColor(0xFFEDE1FD.toInt()))
            , (GradientColor(0xFFC4C6F8.toInt()))
            , (GradientColor(0xFF8F80E5.toInt()))
            , (GradientColor(0xFF8863FE.toInt()))
            , (GradientColor(0xFF8F55FF.toInt()))
            , (GradientColor(0xFF43379B.toInt()))
            , (GradientColor(0xFFB7DAF6.toInt()))
            , (GradientColor(0xFF8FC2F9.toInt()))
            , (GradientColor(0xFF489EF5.toInt()))
            , (GradientColor(0xFF047AFE.toInt()))
            , (GradientColor(0xFF0123FF.toInt()))
            , (GradientColor(0xFF2E4F94.toInt()))
            , (GradientColor(0xFFC0F1F5.toInt()))
            , (GradientColor(0xFF96E6EF.toInt()))
            , (GradientColor(0xFF61DAE3.toInt()))
            , (GradientColor(0xFF01CDE5.toInt()))
            , (GradientColor(0xFF02AAD1.toInt()))
            , (GradientColor(0xFF016F88.toInt()))
            , (GradientColor(0xFFB6F9C3.toInt()))
            , (GradientColor(0xFF6AEFAE.toInt()))
            , (GradientColor(0xFF00E676.toInt()))
            , (GradientColor(0xFF34EE4F.toInt()))
            , (GradientColor(0xFF01FE4B.toInt()))
            , (GradientColor(0xFF198941.toInt()))
            , (GradientColor(0xFFEAEAC8.toInt()))
            , (GradientColor(0xFFC3CF47.toInt()))
            , (GradientColor(0xFF899E25.toInt()))
            , (GradientColor(0xFF5B841C.toInt()))
            , (GradientColor(0xFF517835.toInt()))
            , (GradientColor(0xFF3E5C3A.toInt()))
            , (GradientColor(0xFFDAD0CF.toInt()))
            , (GradientColor(0xFFB4A5A0.toInt()))
            , (GradientColor(0xFF897870.toInt()))
            , (GradientColor(0xFF786153.toInt()))
            , (GradientColor(0xFF6B5B4E.toInt()))
            , (GradientColor(0xFF474338.toInt()))
            , (GradientColor(0xFFEFD2CE.toInt()))
            , (GradientColor(0xFFD37971.toInt()))
            , (GradientColor(0xFFA64F58.toInt()))
            , (GradientColor(0xFFF0C197.toInt()))
            , (GradientColor(0xFFDE9876.toInt()))
            , (GradientColor(0xFFB97E56.toInt()))
            , (GradientColor(0xFFE9D8A4.toInt()))
            , (GradientColor(0xFFECC55C.toInt()))
            , (GradientColor(0xFFC9AF64.toInt()))
            , (GradientColor(0xFFC1C47F.toInt()))
            , (GradientColor(0xFF4F6F58.toInt()))
            , (GradientColor(0xFF70A19D.toInt()))
            , (GradientColor(0xFF019388.toInt()))
            , (GradientColor(0xFF287E73.toInt()))
            , (GradientColor(0xFF90C2CD.toInt()))
            , (GradientColor(0xFF70BEC2.toInt()))
            , (GradientColor(0xFF167F9E.toInt()))
            , (GradientColor(0xFFA3BED0.toInt()))
            , (GradientColor(0xFF6D8EC3.toInt()))
            , (GradientColor(0xFF465775.toInt()))
            , (GradientColor(0xFFCEB7C9.toInt()))
            , (GradientColor(0xFFA993A8.toInt()))
            , (GradientColor(0xFF7E526D.toInt()))
            , (GradientColor(0xFFCDCDCD.toInt(), toColor = 0xFF768D93.toInt()))
            , (GradientColor(0xFF999999.toInt(), toColor = 0xFFBAA4B6.toInt()))
            , (GradientColor(0xFF666666.toInt(), toColor = 0xFF8F7A8C.toInt()))
            , (GradientColor(0xFF404040.toInt(), toColor = 0xFFAE7180.toInt()))
            , (GradientColor(0xFFFFCDD2.toInt(), toColor = 0xFFAB93AC.toInt()))
            , (GradientColor(0xFFFC5252.toInt(), toColor = 0xFFDC477E.toInt()))
            , (GradientColor(0xFFFF1836.toInt(), toColor = 0xFFE21073.toInt()))
            , (GradientColor(0xFFFE0002.toInt(), toColor = 0xFF6D4A9A.toInt()))
            , (GradientColor(0xFFB71B1C.toInt(), toColor = 0xFF344A70.toInt()))
            , (GradientColor(0xFFFED7C6.toInt(), toColor = 0xFFB695A5.toInt()))
            , (GradientColor(0xFFFFB18A.toInt(), toColor = 0xFFD4A662.toInt()))
            , (GradientColor(0xFFFA864B.toInt(), toColor = 0xFFE96874.toInt()))
            , (GradientColor(0xFFFF8820.toInt(), toColor = 0xFFCA558D.toInt()))
            , (GradientColor(0xFFFC7301.toInt(), toColor = 0xFFF6495D.toInt()))
            , (GradientColor(0xFFAB4A37.toInt(), toColor = 0xFF83456F.toInt()))
            , (GradientColor(0xFFF4F5C3.toInt(), toColor = 0xFFB7D5AE.toInt()))
            , (GradientColor(0xFFFDF588.toInt(), toColor = 0xFFA7DA8A.toInt()))
            , (GradientColor(0xFFFEDE00.toInt(), toColor = 0xFF8FCF44.toInt()))
            , (GradientColor(0xFFFFBF17.toInt(), toColor = 0xFF3AA55F.toInt()))
            , (GradientColor(0xFFFFA800.toInt(), toColor = 0xFFBBA800.toInt()))
            , (GradientColor(0xFFAB7433.toInt(), toColor = 0xFF757730.toInt()))
            , (GradientColor(0xFFFED7EA.toInt(), toColor = 0xFFD3BEE1.toInt()))
            , (GradientColor(0xFFFEAAC2.toInt(), toColor = 0xFFD095BB.toInt()))
            , (GradientColor(0xFFFF619B.toInt(), toColor = 0xFF9364AB.toInt()))
            , (GradientColor(0xFFFF2981.toInt(), toColor = 0xFFCC42A0.toInt()))
            , (GradientColor(0xFFFF01FF.toInt(), toColor = 0xFFFF00B7.toInt()))
            , (GradientColor(0xFF8F204B.toInt(), toColor = 0xFF7A2F62.toInt()))
            , (GradientColor(0xFFEDE1FD.toInt(), toColor = 0xFFFFD9FA.toInt()))
            , (GradientColor(0xFFC4C6F8.toInt(), toColor = 0xFFF7C0F7.toInt()))
            , (GradientColor(0xFF8F80E5.toInt(), toColor = 0xFFE67BD1.toInt()))
            , (GradientColor(0xFF8863FE.toInt(), toColor = 0xFFF94DD1.toInt()))
            , (GradientColor(0xFF8F55FF.toInt(), toColor = 0xFFFF35CB.toInt()))
            , (GradientColor(0xFF43379B.toInt(), toColor = 0xFFAA3593.toInt()))
            , (GradientColor(0xFFB7DAF6.toInt(), toColor = 0xFF75F4F0.toInt()))
            , (GradientColor(0xFF8FC2F9.toInt(), toColor = 0xFF50D7FF.toInt()))
            , (GradientColor(0xFF489EF5.toInt(), toColor = 0xFF00BDFE.toInt()))
            , (GradientColor(0xFF047AFE.toInt(), toColor = 0xFFD36AE6.toInt()))
            , (GradientColor(0xFF0123FF.toInt(), toColor = 0xFF00A3FF.toInt()))
            , (GradientColor(0xFF2E4F94.toInt(), toColor = 0xFF9558A1.toInt()))
            , (GradientColor(0xFFC0F1F5.toInt(), toColor = 0xFFA3FED9.toInt()))
            , (GradientColor(0xFF96E6EF.toInt(), toColor = 0xFF7CC9EB.toInt()))
            , (GradientColor(0xFF61DAE3.toInt(), toColor = 0xFF74EFC0.toInt()))
            , (GradientColor(0xFF01CDE5.toInt(), toColor = 0xFF4AE8C0.toInt()))
            , (GradientColor(0xFF02AAD1.toInt(), toColor = 0xFF2B98D4.toInt()))
            , (GradientColor(0xFF016F88.toInt(), toColor = 0xFF008F99.toInt()))
            , (GradientColor(0xFFB6F9C3.toInt(), toColor = 0xFF84D6B9.toInt()))
            , (GradientColor(0xFF6AEFAE.toInt(), toColor = 0xFF2BCEB1.toInt()))
            , (GradientColor(0xFF00E676.toInt(), toColor = 0xFF00C893.toInt()))
            , (GradientColor(0xFF34EE4F.toInt(), toColor = 0xFF00D082.toInt()))
            , (GradientColor(0xFF01FE4B.toInt(), toColor = 0xFF00B9A3.toInt()))
            , (GradientColor(0xFF198941.toInt(), toColor = 0xFF00726A.toInt()))
            , (GradientColor(0xFFEAEAC8.toInt(), toColor = 0xFFB6CBAF.toInt()))
            , (GradientColor(0xFFC3CF47.toInt(), toColor = 0xFF71BC62.toInt()))
            , (GradientColor(0xFF899E25.toInt(), toColor = 0xFF499448.toInt()))
            , (GradientColor(0xFF5B841C.toInt(), toColor = 0xFF00735A.toInt()))
            , (GradientColor(0xFF517835.toInt(), toColor = 0xFF2C7249.toInt()))
            , (GradientColor(0xFF3E5C3A.toInt(), toColor = 0xFF008C9E.toInt()))
            , (GradientColor(0xFFDAD0CF.toInt(), toColor = 0xFFBEB0B4.toInt()))
            , (GradientColor(0xFFB4A5A0.toInt(), toColor = 0xFF8C7A83.toInt()))
            , (GradientColor(0xFF897870.toInt(), toColor = 0xFF745F69.toInt()))
            , (GradientColor(0xFF786153.toInt(), toColor = 0xFF6C515C.toInt()))
            , (GradientColor(0xFF6B5B4E.toInt(), toColor = 0xFF664D55.toInt()))
            , (GradientColor(0xFF474338.toInt(), toColor = 0xFF6B6344.toInt()))
            , (GradientColor(0xFFEFD2CE.toInt(), toColor = 0xFFCEB2B8.toInt()))
            , (GradientColor(0xFFD37971.toInt(), toColor = 0xFFB96A81.toInt()))
            , (GradientColor(0xFFA64F58.toInt(), toColor = 0xFF924C6B.toInt()))
            , (GradientColor(0xFFF0C197.toInt(), toColor = 0xFFDD9E95.toInt()))
            , (GradientColor(0xFFDE9876.toInt(), toColor = 0xFFCA7E82.toInt()))
            , (GradientColor(0xFFB97E56.toInt(), toColor = 0xFFB16967.toInt()))
            , (GradientColor(0xFFE9D8A4.toInt(), toColor = 0xFFADBF93.toInt()))
            , (GradientColor(0xFFECC55C.toInt(), toColor = 0xFF9AB75F.toInt()))
            , (GradientColor(0xFFC9AF64.toInt(), toColor = 0xFF8BA263.toInt()))
            , (GradientColor(0xFFC1C47F.toInt(), toColor = 0xFF88B07D.toInt()))
            , (GradientColor(0xFF4F6F58.toInt(), toColor = 0xFF34615E.toInt()))
            , (GradientColor(0xFF70A19D.toInt(), toColor = 0xFF7ECB9E.toInt()))
            , (GradientColor(0xFF019388.toInt(), toColor = 0xFF32AA89.toInt()))
            , (GradientColor(0xFF287E73.toInt(), toColor = 0xFF3D997B.toInt()))
            , (GradientColor(0xFF90C2CD.toInt(), toColor = 0xFF7ED3D1.toInt()))
            , (GradientColor(0xFF70BEC2.toInt(), toColor = 0xFF6ACFC0.toInt()))
            , (GradientColor(0xFF167F9E.toInt(), toColor = 0xFF009DAB.toInt()))
            , (GradientColor(0xFFA3BED0.toInt(), toColor = 0xFF88D0E0.toInt()))
            , (GradientColor(0xFF6D8EC3.toInt(), toColor = 0xFF26ACDB.toInt()))
            , (GradientColor(0xFF465775.toInt(), toColor = 0xFF257C9D.toInt()))
            , (GradientColor(0xFFCEB7C9.toInt(), toColor = 0xFFF2B8CA.toInt()))
            , (GradientColor(0xFFA993A8.toInt(), toColor = 0xFFD49BB0.toInt()))
            , (GradientColor(0xFF7E526D.toInt(), toColor = 0xFFAF6577.toInt()))
        )

        /**
         * Fully transparent black with no gradient. Its Int value is 0, and isNoColor tests for
         * that value. It is not in colors, and its raw value, 0, would read back as index 0, so
         * persistToInt stores it as NO_COLOR_CODE.
         */
        val noColor: GradientColor = GradientColor(0x00000000)
        /**
         * A raw value that is no palette entry's color, so no other color stores as it.
         */
        private const val NO_COLOR_CODE = Int.MIN_VALUE
        /**
         * This is the same entry retrieveFromInt falls back to, so the default color and the
         * fallback for unknown codes change together if the first palette entry changes.
         */
        fun getDefaultColor(): GradientColor = colors.get(0)
        /**
         * Checks three forms in order: the reserved code, a palette index, then the raw start
         * color. Only the raw form drops toColor, so an off-palette gradient keeps just its start
         * color when stored.
         */
        fun persistToInt(color: GradientColor): Int {
            // Checked before the palette lookup because noColor is not in colors. Checked before
            // the raw fallback because its raw value, 0, would decode as index 0. This uses
            // data-class equality, so GradientColor(0, toColor = x) with a non-null x does not
            // match here.
            if (color == noColor) return NO_COLOR_CODE
            // indexOf compares both fields with equals and returns the first matching position, or
            // -1. The first palette entry gives 0, and a solid entry and a gradient entry that
            // share a start color get different indices. 0xFFE9D8A4 is listed twice as a solid
            // color, so it is always written as its first index and the later copy's index is
            // never produced.
            val intColor = colors.indexOf(color)
            // Index 0 is a valid position, so the test is > -1 rather than > 0.
            if (intColor > -1)
                return intColor
            // Reached only for values outside the palette. For example,
            // GradientColor(0xFF123456.toInt()) is stored as its negative Int, which lies outside
            // 0 until colors.size, so retrieveFromInt handles it in the raw branch.
            return color.color
        }

        /**
         * Reverses persistToInt. NO_COLOR_CODE gives noColor. Any code in 0 until colors.size is
         * taken as an index. Any other value is taken as a raw start color. The gradient argument
         * is not read here.
         */
        fun retrieveFromInt(code: Int, gradient: Boolean = false): GradientColor {
            // Tested first because Int.MIN_VALUE is negative and would otherwise fall into the
            // raw-color search below.
            if (code == NO_COLOR_CODE) return noColor
            // A valid index always lies in 0 until colors.size. A raw start color with alpha 0xFF
            // is a negative Int, so it reaches this branch instead of being read as an index.
            if( code < 0 || code >= colors.size )
                // Returns the first palette entry whose start color equals the code, ignoring
                // toColor, or colors[0] when none does. For example,
                // GradientColor(0xFFCDCDCD.toInt(), toColor = 0xFF000000.toInt()) is off-palette,
                // so it is stored as its start Int. Here it reads back as the solid 0xFFCDCDCD
                // entry, which is listed before the gradient entry with that start.
                return colors.find { gradientColor -> gradientColor.color == code } ?: colors.get(0)
            // Codes in 0 until colors.size map straight to the entry at that position. This
            // matches what indexOf returned at write time as long as the palette order has not
            // changed.
            return colors [code]
        }


    }
    /**
     * A non-null end color is the only thing that marks a gradient. It returns false for noColor
     * and for every solid palette entry.
     */
    fun isGradient(): Boolean = toColor != null
    /**
     * Looks only at the start color, so it is true for noColor and for any value whose color is 0,
     * whatever its toColor. persistToInt, by contrast, writes NO_COLOR_CODE only for an exact
     * match with noColor.
     */
    fun isNoColor(): Boolean = color == 0
}
