/*
 * Notification preferences; email and push both default to enabled.
 */
package africa.remis.app.network.models.response

class UserPreference {
    var emailNotification: Boolean = true
    var pushNotification: Boolean = true
}
