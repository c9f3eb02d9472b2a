package com.garlero.music.data.api.dto.apple.songsforgenre

/**
 * The song's play parameters; nothing here reads them.
 */
class PlayParams
