package com.garlero.boomerang

/**
 * The Hilt application: Hilt_BoomerangApp builds the singleton component and injects this
 * application in onCreate.
 */
class BoomerangApp : Hilt_BoomerangApp()
