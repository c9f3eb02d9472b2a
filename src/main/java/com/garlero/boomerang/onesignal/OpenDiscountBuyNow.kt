/*
 * Stateless action, produced only for notifications whose type is "discount".
 */
package com.garlero.boomerang.onesignal

object OpenDiscountBuyNow: NotificationAction()
