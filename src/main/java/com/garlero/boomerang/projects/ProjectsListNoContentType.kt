/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.garlero.boomerang.projects

object ProjectsListNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
