package africa.remis.app.ui.activities

import africa.remis.app.ContentUriRequestBody
import africa.remis.app.FileUtils
import africa.remis.app.network.models.request.PhoneValidationRequest
import africa.remis.app.network.models.response.BVNVerificationResponse
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse
import africa.remis.app.network.models.response.ProfileUpdateResponse
import africa.remis.app.store.models.User
import android.net.Uri
import android.util.Log
import com.uber.sdk.android.core.auth.AuthenticationError
import com.uber.sdk.android.core.auth.LoginCallback
import com.uber.sdk.core.auth.AccessToken
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class OthersActivity : AccountManager() {

    fun updateProfile(uri: Uri?, fullName: String, phone: String, address: String, city: String, state: String, houseNo: String, postalCode: String, done: (Boolean, String?) -> Unit){
        val imagePath = if(uri != null){
            FileUtils.getPath(this.activity, uri)
        }else{
            null
        }
        // An avatar part is sent only when the Uri resolves to a file path. Otherwise the profile
        // fields go up without an image, even though a Uri was given.
        val body = if(uri != null && imagePath != null){
            val file = File(imagePath.toString())
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The path only supplies the file name. The bytes are streamed from the Uri through
            // the content resolver under the form field "Avatar".
            MultipartBody.Part.createFormData(
                "Avatar",
                file.name,
                ContentUriRequestBody(this.contentResolver, uri)
            )
        }else{
            null
        }
        // The callback reports (succeeded, avatarUrl). Every path through it calls done exactly
        // once.
        this.networkRequest.updateProfile(body, fullName, phone, address, city, state, houseNo, postalCode, object:
            Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, success: String) {
                if(response != null && this@OthersActivity.user != null) {
                    // The data is round-tripped through JSON so that its untyped payload maps onto
                    // ProfileUpdateResponse. The avatar URL passed to done may be null.
                    val tmp = gson.fromJson(gson.toJson(response.data), ProfileUpdateResponse::class.java)
                    done(true, tmp?.avatarUrl)
                }else{
                    done(false, null)
                    coroutineScope.launch {
                        this@OthersActivity.updateProfileSuccess(this@OthersActivity)
                    }
                }
            }

            override fun onError(message: String, error: String) {
                done(false, null)
                coroutineScope.launch {
                    this@OthersActivity.updateProfileError(this@OthersActivity, message)
                }
            }
        })
    }

    fun verifyIdentity(uri: Uri?, identityType: Int,  identityNumber: String, done: (Boolean) -> Unit){

        // As with the avatar, a Uri whose path cannot be resolved sends the request with no "File"
        // part.
        val body = if(uri == null){
            null
        }else{
            val imagePath = FileUtils.getPath(this.activity, uri)
            if(imagePath != null){
                val file = File(imagePath.toString())
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                MultipartBody.Part.createFormData(
                    "File",
                    file.name,
                    ContentUriRequestBody(this.contentResolver, uri)
                )
            }else{
                null
            }
        }

        this.networkRequest.verifyIdentity(body , identityType, identityNumber, object :
            Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, success: String) {
                if(response != null) {
                    coroutineScope.launch {
                        this@OthersActivity.verifyIdentitySuccess(this@OthersActivity, response)
                    }
                    done(true)
                }else{
                    done(false)
                }
            }

            override fun onError(message: String, error: String) {
                done(false)
                coroutineScope.launch {
                    this@OthersActivity.verifyIdentityError(this@OthersActivity, message)
                }
            }
        })
    }


    /**
     * The callback reports (finished, needsReference, reference). A returned reference gives
     * (false, true, reference). An empty response or an error gives (true, false, "").
     */
    fun verifyBVN(bvn: String, dob: String, phone: String, done: (Boolean, Boolean, String) -> Unit){
        this.networkRequest.verifyBVN(bvn, dob, phone, object : Callbacks.OnRequestComplete<BaseResponse<BVNVerificationResponse>> {
            override fun onSuccess(response: BaseResponse<BVNVerificationResponse>?, success: String) {
                if(response != null) {
                    // When the response has no data, the status is left as it was and done is not
                    // called.
                    if(response.data != null) {
                        // The KYC status is stored and persisted before the reference is checked.
                        // This happens in both outcomes.
                        this@OthersActivity.user.kycStatus = response.data!!.bvnStatus.toString()
                        User.updateUser(this@OthersActivity.dataManager, this@OthersActivity.user)
                        if(response.data!!.reference == null) {
                            coroutineScope.launch {
                                this@OthersActivity.verifyBvnSuccess(this@OthersActivity, response)
                            }
                            done(true, false ,"")
                        }else{
                            done(false, true ,response.data!!.reference.toString())
                        }
                    }
                }else{
                    coroutineScope.launch {
                        this@OthersActivity.verifyBvnSuccessEmpty(this@OthersActivity)
                    }
                    done(true, false ,"")
                }
            }

            override fun onError(message: String, error: String) {
                done(true,  false,"")
                coroutineScope.launch {
                    this@OthersActivity.verifyBvnError(this@OthersActivity, message)
                }
            }
        })
    }


    /**
     * This works the same way as verifyBVN and reads the same BVNVerificationResponse shape. The
     * callback arguments mean the same thing.
     */
    fun validatePhone(phone: String, done: (Boolean, Boolean, String) -> Unit){
        this.networkRequest.validatePhone(phone, object : Callbacks.OnRequestComplete<BaseResponse<BVNVerificationResponse>> {
            override fun onSuccess(response: BaseResponse<BVNVerificationResponse>?, success: String) {
                if(response != null) {
                    if(response.data != null) {
                        // The phone result also sets the status from bvnStatus, then persists the
                        // user.
                        this@OthersActivity.user.kycStatus = response.data!!.bvnStatus.toString()
                        User.updateUser(this@OthersActivity.dataManager, this@OthersActivity.user)
                        if(response.data!!.reference == null) {
                            coroutineScope.launch {
                                this@OthersActivity.validatePhoneSuccess(this@OthersActivity, response)
                            }
                            done(true, false ,"")
                        }else{
                            done(false, true ,response.data!!.reference.toString())
                        }
                    }
                }else{
                    coroutineScope.launch {
                        this@OthersActivity.validatePhoneSuccessEmpty(this@OthersActivity)
                    }
                    done(true, false ,"")
                }
            }

            override fun onError(message: String, error: String) {
                done(true,  false,"")
                coroutineScope.launch {
                    this@OthersActivity.validatePhoneError(this@OthersActivity, message)
                }
            }
        })
    }

    fun verifyPhone(model: PhoneValidationRequest, done: (Boolean) -> Unit) {
        this.networkRequest.verifyPhone(model, object: Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, success: String) {
                if(response != null){
                    // The status match ignores case, so "Successful" and "SUCCESSFUL" both count.
                    if(response.status.equals("successful", true)){
                        // Only a successful status marks the user as PhoneVerified. Any other
                        // status leaves kycStatus unchanged.
                        this@OthersActivity.user.kycStatus = "PhoneVerified"
                        User.updateUser(this@OthersActivity.dataManager, this@OthersActivity.user)
                        done(true)
                    }else{
                        done(false)
                    }
                    // The success handler runs for any non-null response, including one whose
                    // status is not "successful".
                    coroutineScope.launch {
                        this@OthersActivity.verifyPhoneSuccess(this@OthersActivity, response)
                    }
                }else{
                    coroutineScope.launch {
                        this@OthersActivity.verifyPhoneSuccessEmpty(this@OthersActivity)
                    }
                    done(false)
                }
            }

            override fun onError(message: String, error: String) {
                done(false)
                coroutineScope.launch {
                    this@OthersActivity.verifyPhoneError(this@OthersActivity, message)
                }
            }
        })
    }

    fun getCountries(done: (List<String>) -> Unit) {
        this.networkRequest.getCountries(object : Callbacks.OnRequestComplete<BaseResponse<List<String>>> {
            override fun onSuccess(response: BaseResponse<List<String>>?, success: String) {
                // A null response, null data or an error all yield an empty list. Callers cannot
                // tell a failure from a country list that is really empty.
                done(response?.data ?: emptyList())
            }

            override fun onError(message: String, error: String) {
                done(emptyList())
            }
        })
    }

    fun getStates(country: String, done: (List<String>) -> Unit) {
        this.networkRequest.getCountryStates(country, object : Callbacks.OnRequestComplete<BaseResponse<List<String>>> {
            override fun onSuccess(response: BaseResponse<List<String>>?, success: String) {
                // As with getCountries, every failure collapses to an empty list of states.
                done(response?.data ?: emptyList())
            }

            override fun onError(message: String, error: String) {
                done(emptyList())
            }
        })
    }


    /**
     * Every callback here only writes a log line. No token or error is kept or passed on.
     */
    class InterfImpl: LoginCallback {
        @Deprecated("Deprecated in Java")
        override fun onAuthorizationCodeReceived(authorizationCode: String) {
            Log.i("TAG", "onAuthorizationCodeReceived: ")

        }

        override fun onLoginCancel() {
            Log.i("TAG", "onLoginCancel: ")
        }

        override fun onLoginError(error: AuthenticationError) {
            Log.i("TAG", "onLoginError: ")

        }

        override fun onLoginSuccess(accessToken: AccessToken) {
            Log.i("TAG", "onLoginSuccess: ")

        }


    }


}
