/*
 * Case-insensitive substring test, e.g. "Hello".containsIgnoreCase("ELL") is true.
 */
package com.ixnerex.commonandroid.utils

fun String.containsIgnoreCase(other: String): Boolean {
    return contains(other, ignoreCase = true)
}
