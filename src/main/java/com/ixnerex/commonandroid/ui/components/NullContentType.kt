/*
 * A content-type function that returns null for every item it receives.
 */
package com.ixnerex.commonandroid.ui.components

private object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
