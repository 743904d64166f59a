/*
 * Holds the user id and message from registration, and only message has an explicit Gson key.
 */
package africa.remis.app.network.models.response

import com.google.gson.annotations.SerializedName

class RegisterResponse {
    var userid:String = ""

    @SerializedName("message")
    var message:String = ""

}
