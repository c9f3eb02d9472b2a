/*
 * Exception type that only carries a message, handed to the base Exception.
 */
package com.garlero.boomerang.editor.exceptions

class ReverseVideoException(msg: String) : Exception(msg)
