/*
 * Starts the OneSignal push SDK for the app and republishes notification clicks as a
 * single-delivery event for other code to collect. initOneSignal initializes the SDK with the app
 * context, logs the user in when an ID is given, creates the notification channel, asks for
 * notification permission on a background coroutine, and then registers the click listener. Its
 * results depend on that order of calls.
 */
package com.garlero.onesignal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.ixnerex.commonandroid.utils.SingleFlowEvent

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class OneSignalWrapper @Inject constructor(
    @ApplicationContext val context: Context
) {
    /**
     * Receives the notification from each click, submitted by the listener that initOneSignal
     * registers.
     */
    val notificationOpenedEvent = SingleFlowEvent<INotification>()

    /**
     * Each call registers one more click listener with the SDK.
     */
    fun initOneSignal(oneSignalAppId: String, userId: String? = null, notificationChannelName: String) {
        OneSignal.Debug.logLevel = LogLevel.VERBOSE

        OneSignal.initWithContext(context, oneSignalAppId)
        userId?.let {
            OneSignal.login(it)
        }

        createNotificationChannel(context, notificationChannelName)

        CoroutineScope(Dispatchers.IO).launch {
            OneSignal.Notifications.requestPermission(true)
        }

        val clickListener = object : INotificationClickListener {
            override fun onClick(event: INotificationClickEvent) {
                notificationOpenedEvent.submit(event.notification)
            }
        }
        OneSignal.Notifications.addClickListener(clickListener)
    }

    private fun createNotificationChannel(
        context: Context,
        notificationChannelName: String
    ) {
        // Creating a channel with an ID that already exists updates its name and description
        // rather than adding a second channel.
        val channel = NotificationChannel(
            "1",
            notificationChannelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = notificationChannelName
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }


}
