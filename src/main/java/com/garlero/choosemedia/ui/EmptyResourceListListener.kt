/*
 * A shared no-op listener for resource lists; it ignores whatever list it receives.
 */
package com.garlero.choosemedia.ui

internal object EmptyResourceListListener : (List<MediaResource>) -> Unit {
    override fun invoke(resources: List<MediaResource>) = Unit
}
