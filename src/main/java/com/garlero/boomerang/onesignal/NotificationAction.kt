/*
 * Closed set of actions that an opened push notification can trigger.
 */
package com.garlero.boomerang.onesignal

sealed class NotificationAction
