/*
 * Key function that returns each index unchanged, so index 3 gets key 3.
 */
package com.garlero.staticsticker.ui

private class ItemIndexKey: (Int) -> Int {
    override fun invoke(index: Int): Int  = index
}
