/*
 * Contract for handing out a new project number on each call.
 */
package com.ixnerex.commonandroid.content

interface ProjectNumberProvider {
    fun getNewProjectNumber(): Int
}
