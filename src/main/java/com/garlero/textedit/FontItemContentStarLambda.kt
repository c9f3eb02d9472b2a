/*
 * Flips a font's starred state by calling changeStarredState with the item's id and the opposite
 * of its current starred flag.
 */
package com.garlero.textedit

internal class FontItemContentStarLambda(private val changeStarredState: (Int, Boolean) -> Unit,
                                         private val data: FontItemUIData) : Function0<Unit> {
    override fun invoke() {
        changeStarredState.invoke(data.id, !data.starred)
    }
}
