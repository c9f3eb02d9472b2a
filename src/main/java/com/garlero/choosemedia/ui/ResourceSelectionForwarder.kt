/*
 * Wraps a resource-list callback and passes every list it receives on to it unchanged.
 */
package com.garlero.choosemedia.ui

internal class ResourceSelectionForwarder(
    private val onResourceSelected: (List<MediaResource>) -> Unit,
) : (List<MediaResource>) -> Unit {
    override fun invoke(resources: List<MediaResource>) {
        onResourceSelected(resources)
    }
}
