/*
 * Hands out project numbers from a counter kept through the context's readInt and saveInt helpers.
 */
package com.ixnerex.commonandroid.content

import android.content.Context
import com.ixnerex.commonandroid.utils.readInt
import com.ixnerex.commonandroid.utils.saveInt

class ProjectNumberProviderImpl(val context: Context) : ProjectNumberProvider {
    override fun getNewProjectNumber(): Int {
        // The stored value plus one: a stored 4 yields and saves 5.
        val counter = context.readInt(COUNTER_STORAGE_KEY) + 1
        context.saveInt(COUNTER_STORAGE_KEY, counter)
        return counter
    }

    companion object {
        const val COUNTER_STORAGE_KEY = "COUNTER_STORAGE_KEY"
    }
}
