/*
 * Registers the device with the backend whenever Firebase issues a new messaging token. onCreate
 * first fills this service's fields from the application's component. It then passes the freshly
 * injected NetworkRequest to injectRequest so that its own dependencies are set. onNewToken relies
 * on that order, because it sends the token together with OS and device labels through that
 * request object.
 */
package africa.remis.app.services

import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.NetworkRequest
import africa.remis.app.network.models.request.RegisterDevice
import africa.remis.app.store.DataManager
import africa.remis.app.ui.activities.SendRegistrationCallback
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import javax.inject.Inject

/** Push notifications: a new token registers the device again. */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var networkRequest: NetworkRequest

    @Inject
    lateinit var dataManager: DataManager

    override fun onCreate() {
        super.onCreate()
        (application as RemisApplication).netComponent.apply {
            inject(this@MyFirebaseMessagingService)
            // This must follow inject, because networkRequest is a lateinit that is only set by
            // the line above.
            injectRequest(networkRequest)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Builds the OS label, e.g. "Android 14", and the device label as manufacturer and model
        // joined by a hyphen.
        val registerDevice = RegisterDevice(
            token,
            String.format("Android %s", Build.VERSION.RELEASE),
            String.format("%s-%s", Build.MANUFACTURER, Build.MODEL)
        )
        // Errors and results go to SendRegistrationCallback. Nothing here retries the
        // registration.
        networkRequest.registerDevice(registerDevice, SendRegistrationCallback())
    }
}
