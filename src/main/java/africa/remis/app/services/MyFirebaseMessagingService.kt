package africa.remis.app.services

import africa.remis.app.R
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.NetworkRequest
import africa.remis.app.network.models.request.RegisterDevice
import africa.remis.app.store.DataManager
import africa.remis.app.ui.activities.SendRegistrationCallback
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject

/**
 * Push notifications (B1): a new token registers the device again, and a message is shown as a
 * notification.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var networkRequest: NetworkRequest

    @Inject
    lateinit var dataManager: DataManager

    override fun onCreate() {
        super.onCreate()
        (application as RemisApplication).netComponent.apply {
            inject(this@MyFirebaseMessagingService)
            injectRequest(networkRequest)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val registerDevice = RegisterDevice(
            token,
            String.format("Android %s", Build.VERSION.RELEASE),
            String.format("%s-%s", Build.MANUFACTURER, Build.MODEL)
        )
        networkRequest.registerDevice(registerDevice, SendRegistrationCallback())
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val title = message.notification?.title ?: message.data["title"] ?: getString(R.string.app_name)
        val body = message.notification?.body ?: message.data["body"] ?: ""
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_logo)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .build()
        manager.notify(message.messageId?.hashCode() ?: System.currentTimeMillis().toInt(), notification)
    }

    companion object {
        const val CHANNEL_ID = "remis_notifications"
    }
}
