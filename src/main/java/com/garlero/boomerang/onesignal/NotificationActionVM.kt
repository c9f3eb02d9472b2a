/*
 * Turns each opened-notification event from the OneSignal wrapper into an in-app action. Events
 * whose additional data maps to no known action are dropped, so collectors receive only recognised
 * actions.
 */
package com.garlero.boomerang.onesignal

import androidx.lifecycle.ViewModel
import com.onesignal.notifications.INotification
import com.garlero.onesignal.OneSignalWrapper
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class NotificationActionVM @Inject constructor(
    private val oneSignalWrapper: OneSignalWrapper,
): ViewModel() {
    val newNotificationAction: Flow<NotificationAction> = oneSignalWrapper.notificationOpenedEvent.asFlow()
        .mapNotNull { it.toNotificationAction() }
}

// Maps the notification's "type" entry in its additional data to an action; unknown types yield null
fun INotification.toNotificationAction(): NotificationAction? = try {
    // Checking has first keeps getString from throwing on a missing key; any other JSON error is
    // caught below and yields null.
    if (additionalData?.has("type") == true && additionalData?.getString("type") == "discount") {
        OpenDiscountBuyNow
    } else {
        null
    }
} catch (e: Exception) {
    e.printStackTrace()
    null
}
