/*
 * Content-type function that returns the index itself, so item 3 has type 3.
 */
package com.garlero.staticsticker.ui

private class ItemIndexType: (Int) -> Int {
    override fun invoke(index: Int): Int  = index
}
