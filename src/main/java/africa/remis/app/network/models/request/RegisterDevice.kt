/*
 * Holds a device token, platform and name, each defaulting to an empty string.
 */
package africa.remis.app.network.models.request

class RegisterDevice (
    var deviceToken: String = "",
    var devicePlatform: String = "",
    var deviceName: String = ""
)
