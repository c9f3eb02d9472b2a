/*
 * Supplies the token that the Apple client sends as a Bearer credential.
 */
package com.garlero.music.data.api

interface AppleApiTokenProvider {
    suspend fun getAppleApiToken(): String
}
