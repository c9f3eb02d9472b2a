/*
 * Sealed base type shared by the media items the pager loads.
 */
package com.garlero.images

sealed class MediaModel
