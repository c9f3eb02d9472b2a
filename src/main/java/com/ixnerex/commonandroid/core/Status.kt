/*
 * The three states a Resource can report while loading content.
 */
package com.ixnerex.commonandroid.core

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
