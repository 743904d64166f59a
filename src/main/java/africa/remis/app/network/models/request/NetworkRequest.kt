/*
 * Wraps every endpoint of the Retrofit ApiInterface in an asynchronous call and reports the
 * outcome to a Callbacks.OnRequestComplete listener supplied by the caller. Each wrapper follows
 * the same path: it builds or forwards the arguments, enqueues the Call, hands any HTTP response
 * to processResult and turns transport failures straight into onError. processResult separates 2xx
 * responses from errors. On a 401 it also clears the stored user's token and the shared
 * Common.ACCESS_TOKEN. It then turns the error body into a RemisError through gson, or picks a
 * canned message by status code when the body is empty. The three injected fields must be set
 * before any request method runs, and dataManager is touched only on the 401 path.
 */
package africa.remis.app.network.models.request

import africa.remis.app.network.ApiInterface
import africa.remis.app.network.models.RemisError
import africa.remis.app.network.models.response.AccountDetailsResponse
import africa.remis.app.network.models.response.AuthorizationVerificationResponse
import africa.remis.app.network.models.response.BVNVerificationResponse
import africa.remis.app.network.models.response.Bank
import africa.remis.app.network.models.response.BankBeneficiary
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.BillCategory
import africa.remis.app.network.models.response.BillValidationResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Card
import africa.remis.app.network.models.response.CardDetailsResponse
import africa.remis.app.network.models.response.CardFundDetailsResponse
import africa.remis.app.network.models.response.CardFundResponse
import africa.remis.app.network.models.response.CardTransResponse
import africa.remis.app.network.models.response.CardTypeResponse
import africa.remis.app.network.models.response.CompanyResponse
import africa.remis.app.network.models.response.CountryResponse
import africa.remis.app.network.models.response.FileResponse
import africa.remis.app.network.models.response.FxRateResponse
import africa.remis.app.network.models.response.KYCResponse
import africa.remis.app.network.models.response.MessageResponse
import africa.remis.app.network.models.response.PasswordChangeResponse
import africa.remis.app.network.models.response.Pump
import africa.remis.app.network.models.response.RecentBeneficiaryResponse
import africa.remis.app.network.models.response.RegisterResponse
import africa.remis.app.network.models.response.RemisTripResponse
import africa.remis.app.network.models.response.RequestTripResponse
import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.RequisitionByStatusResponse
import africa.remis.app.network.models.response.RequisitionCategoryResponse
import africa.remis.app.network.models.response.RequisitionDesk
import africa.remis.app.network.models.response.RequisitionDeskHistoryResponse
import africa.remis.app.network.models.response.RequisitionResponse
import africa.remis.app.network.models.response.RequisitionSummaryResponse
import africa.remis.app.network.models.response.ResendActivationResponse
import africa.remis.app.network.models.response.StaffResponse
import africa.remis.app.network.models.response.StateResponse
import africa.remis.app.network.models.response.Station
import africa.remis.app.network.models.response.TokenResponse
import africa.remis.app.network.models.response.TransactionResponse
import africa.remis.app.network.models.response.UserPreference
import africa.remis.app.network.models.response.VerifyAccountResponse
import africa.remis.app.network.models.response.Voucher
import africa.remis.app.network.models.response.VoucherRateResponse
import africa.remis.app.network.models.response.VoucherResponse
import africa.remis.app.network.models.response.WalletResponse
import africa.remis.app.network.models.response.WalletTransactionResponse
import africa.remis.app.store.DataManager
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.Group
import africa.remis.app.store.models.User

import com.google.gson.Gson

import java.io.IOException
import java.net.HttpURLConnection.HTTP_BAD_METHOD
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkRequest : INetworkRequest {

    /**
     * Retrofit endpoint interface that every wrapper calls exactly once per request. Because it is
     * lateinit, calling any request method before injection has populated it throws
     * UninitializedPropertyAccessException rather than sending anything.
     */
    @Inject
    lateinit var apiInterface: ApiInterface

    /**
     * Read and written only inside processResult, and only when a response comes back with status
     * 401, to load the stored User and persist it with its session cleared.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * Does two jobs. It re-serializes a successful body into the JSON string passed as the second
     * argument of onSuccess, and it parses error bodies into RemisError in parseErrorJson.
     */
    @Inject
    lateinit var gson: Gson

    /**
     * Fallback text. parseErrorJson uses it as the message when gson cannot parse the body, and
     * processResult passes it as the second argument when reading the error body throws.
     */
    private val errorParsingError: String = "An error occurred parsing the error response"

    /* -------------------------------------- ACCOUNT API CALLS -------------------------------------- */
    override fun login(
        request: LoginRequest,
        callback: Callbacks.OnRequestComplete<TokenResponse>
    ) {
        // enqueue returns at once and runs the request off the calling thread. Retrofit then
        // invokes exactly one of onResponse or onFailure for this call, so the listener hears once
        // per request at the Retrofit level.
        apiInterface.login(request).enqueue(object : Callback<TokenResponse> {
            override fun onResponse(
                call: Call<TokenResponse>,
                response: Response<TokenResponse>
            ) {
                // Any HTTP response lands here, including 4xx and 5xx. processResult, not this
                // method, decides between onSuccess and onError by checking the status.
                processResult(response, callback)
            }

            // Reached for transport problems such as no connectivity, a timeout or a body that the
            // converter could not read. Since no HTTP status exists, the second argument carries
            // nothing.
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                // Many exceptions have no message, so toString is the fallback. For example, a
                // SocketTimeoutException built without a message reports its class name,
                // java.net.SocketTimeoutException, instead of null.
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Second step of a login. It yields the same TokenResponse type as login, so a caller can feed
     * both steps into one callback type.
     */
    override fun completeLogin(
        key: String,
        profile: String,
        callback: Callbacks.OnRequestComplete<TokenResponse>
    ) {
        // key and profile are positional. They must stay in the order ApiInterface.completeLogin
        // declares, or each value is sent in the other's slot.
        apiInterface.completeLogin(key, profile).enqueue(object : Callback<TokenResponse> {
            override fun onResponse(
                call: Call<TokenResponse>,
                response: Response<TokenResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Forwards only the email. On 2xx the listener receives the BaseResponse wrapper unchanged,
     * and unwrapping its payload is left to the caller.
     */
    override fun resendActivationEmail(
        email: String, callback: Callbacks.OnRequestComplete<BaseResponse<ResendActivationResponse>>
    ) {
        apiInterface.resendActivationEmail(email).enqueue(object : Callback<BaseResponse<ResendActivationResponse>> {
            override fun onResponse(call: Call<BaseResponse<ResendActivationResponse>>, response: Response<BaseResponse<ResendActivationResponse>>) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<BaseResponse<ResendActivationResponse>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Sends the username as the only argument. The success payload is a BaseResponse wrapping a
     * String, not a structured model.
     */
    override fun forgetPassword(
        username: String, callback: Callbacks.OnRequestComplete<BaseResponse<String>>
    ) {
        apiInterface.forgetPassword(username).enqueue(object : Callback<BaseResponse<String>> {
            override fun onResponse(call: Call<BaseResponse<String>>, response: Response<BaseResponse<String>>) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Mutates the RegisterRequest passed in before sending it, so the caller's object keeps the
     * derived name after this returns.
     */
    override fun register(
        request: RegisterRequest,
        callback: Callbacks.OnRequestComplete<BaseResponse<RegisterResponse>>
    ) {
        // Builds name by joining with a single space. For example, firstName "Ada" and lastName
        // "Obi" give "Ada Obi". Any name the caller had already set is overwritten.
        request.name = request.firstName + " " + request.lastName
        apiInterface.register(request).enqueue(object : Callback<BaseResponse<RegisterResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<RegisterResponse>>,
                response: Response<BaseResponse<RegisterResponse>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<BaseResponse<RegisterResponse>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * The success type here is RemisError, the same class processResult builds for failures. For
     * this endpoint both onSuccess and onError therefore carry RemisError-shaped data.
     */
    override fun confirmEmail(
        request: ConfirmEmailRequest,
        callback: Callbacks.OnRequestComplete<RemisError>
    ) {
        apiInterface.confirmEmail(request).enqueue(object : Callback<RemisError> {
            override fun onResponse(
                call: Call<RemisError>,
                response: Response<RemisError>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<RemisError>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Sends the ChangePasswordRequest body as given. A 401 from this endpoint also wipes the
     * stored token through processResult, which ends the local session.
     */
    override fun changePassword(
        request: ChangePasswordRequest,
        callback: Callbacks.OnRequestComplete<PasswordChangeResponse>
    ) {
        apiInterface.changePassword(request).enqueue(object : Callback<PasswordChangeResponse> {
            override fun onResponse(
                call: Call<PasswordChangeResponse>,
                response: Response<PasswordChangeResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<PasswordChangeResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Returns a fresh TokenResponse. This class never stores tokens on success, so persisting the
     * new token is up to the callback.
     */
    override fun changeProfile(
        profile: String,
        callback: Callbacks.OnRequestComplete<TokenResponse>
    ) {
        apiInterface.changeProfile(profile).enqueue(object : Callback<TokenResponse> {
            override fun onResponse(
                call: Call<TokenResponse>,
                response: Response<TokenResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Takes no arguments. The server decides whose KYC status to return, and the result arrives
     * wrapped in BaseResponse.
     */
    override fun getKYCStatus(callback: Callbacks.OnRequestComplete<BaseResponse<KYCResponse>>) {
        apiInterface.getKYCStatus().enqueue(object : Callback<BaseResponse<KYCResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<KYCResponse>>,
                response: Response<BaseResponse<KYCResponse>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<BaseResponse<KYCResponse>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Profile fields travel as separate multipart text parts next to an optional file part. A null
     * file is forwarded as is, so a profile can be updated without an image.
     */
    override fun updateProfile(
        file: MultipartBody.Part?,
        fullName: String,
        phoneNumber: String,
        streetAddress: String,
        addressCity: String,
        addressState: String,
        addressHouseNo: String,
        addressPostalCode: String,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        // Each string becomes a text/plain RequestBody. The media type string is fixed and
        // well-formed, so toMediaTypeOrNull yields a real type here rather than null.
        val mFullName = fullName.toRequestBody("text/plain".toMediaTypeOrNull())
        val mPhoneNumber = phoneNumber.toRequestBody("text/plain".toMediaTypeOrNull())
        val mStreetAddress = streetAddress.toRequestBody("text/plain".toMediaTypeOrNull())
        val mAddressCity = addressCity.toRequestBody("text/plain".toMediaTypeOrNull())
        val mAddressState = addressState.toRequestBody("text/plain".toMediaTypeOrNull())
        val mAddressPostalCode =
            addressPostalCode.toRequestBody("text/plain".toMediaTypeOrNull())
        val mAddressHouseNo = addressHouseNo.toRequestBody("text/plain".toMediaTypeOrNull())
        // The postal code is passed before the house number, although the parameter list has them
        // the other way round. The order must match ApiInterface.updateProfile, or each value
        // lands in the other's field.
        apiInterface.updateProfile(
            mFullName,
            mPhoneNumber,
            mStreetAddress,
            mAddressCity,
            mAddressState,
            mAddressPostalCode,
            mAddressHouseNo,
            file
        ).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Forwards the optional document file, the numeric identity type and the identity number
     * unchanged. No mapping or validation of identityType happens here.
     */
    override fun verifyIdentity(
        file: MultipartBody.Part?,
        identityType: Int,
        identityNumber: String,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        // The arguments keep the parameter order: file, then identityType, then identityNumber.
        apiInterface.verifyIdentity(file, identityType, identityNumber)
            .enqueue(object : Callback<MessageResponse> {
                override fun onResponse(
                    call: Call<MessageResponse>,
                    response: Response<MessageResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Passes bvn, dob and phone through untouched, so any format rule is enforced only by the
     * server. A rejection comes back as a RemisError through processResult.
     */
    override fun verifyBVN(
        bvn: String,
        dob: String,
        phone: String,
        callback: Callbacks.OnRequestComplete<BaseResponse<BVNVerificationResponse>>
    ) {
        // The argument order bvn, dob, phone must match ApiInterface.verifyBVN. All three are
        // Strings, so a swap would still compile.
        apiInterface.verifyBVN(bvn, dob, phone)
            .enqueue(object : Callback<BaseResponse<BVNVerificationResponse>> {
                override fun onResponse(
                    call: Call<BaseResponse<BVNVerificationResponse>>,
                    response: Response<BaseResponse<BVNVerificationResponse>>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(
                    call: Call<BaseResponse<BVNVerificationResponse>>,
                    t: Throwable
                ) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Shares the BaseResponse<BVNVerificationResponse> result type with verifyBVN but sends only
     * the phone number.
     */
    override fun validatePhone(
        phone: String,
        callback: Callbacks.OnRequestComplete<BaseResponse<BVNVerificationResponse>>
    ) {
        apiInterface.validatePhone(phone)
            .enqueue(object : Callback<BaseResponse<BVNVerificationResponse>> {
                override fun onResponse(
                    call: Call<BaseResponse<BVNVerificationResponse>>,
                    response: Response<BaseResponse<BVNVerificationResponse>>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(
                    call: Call<BaseResponse<BVNVerificationResponse>>,
                    t: Throwable
                ) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Sends the PhoneValidationRequest as the request body. The outcome is a MessageResponse,
     * which on 2xx is serialized again as the second onSuccess argument.
     */
    override fun verifyPhone(
        model: PhoneValidationRequest,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.verifyPhone(model).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /* ------------------------------------ WALLET API CALLS ----------------------------------------- */
    override fun getCountries(callback: Callbacks.OnRequestComplete<CountryResponse>) {
        // Fetches the country list with no arguments and delivers it as a CountryResponse through
        // the shared handling.
        apiInterface.getCountries().enqueue(object : Callback<CountryResponse> {
            override fun onResponse(
                call: Call<CountryResponse>,
                response: Response<CountryResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<CountryResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * The country string is forwarded without checks. An unknown value surfaces as whatever error
     * status the server returns.
     */
    override fun getCountryStates(country: String, callback: Callbacks.OnRequestComplete<StateResponse>) {
        apiInterface.getCountryStates(country).enqueue(object : Callback<StateResponse> {
            override fun onResponse(
                call: Call<StateResponse>,
                response: Response<StateResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<StateResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * On a 2xx with an empty array, onSuccess receives an empty list and the second argument is
     * "[]", because gson serializes an empty list that way.
     */
    override fun getWallets(callback: Callbacks.OnRequestComplete<List<WalletResponse>>) {
        apiInterface.getWallets().enqueue(object : Callback<List<WalletResponse>> {
            override fun onResponse(
                call: Call<List<WalletResponse>>,
                response: Response<List<WalletResponse>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<List<WalletResponse>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * phoneNumber and type are both Strings passed positionally, so their order must match
     * ApiInterface.getRecipientWallets. A swap would compile and still send.
     */
    override fun getRecipientWallets(
        phoneNumber: String, type: String, callback: Callbacks.OnRequestComplete<List<WalletResponse>>
    ) {
        apiInterface.getRecipientWallets(phoneNumber, type)
            .enqueue(object : Callback<List<WalletResponse>> {
                override fun onResponse(
                    call: Call<List<WalletResponse>>,
                    response: Response<List<WalletResponse>>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<List<WalletResponse>>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Only the type filter is sent. The result comes back as a single RecentBeneficiaryResponse
     * rather than a list.
     */
    override fun getRecentBeneficiaries(
        type: String,
        callback: Callbacks.OnRequestComplete<RecentBeneficiaryResponse>
    ) {
        apiInterface.getRecentBeneficiaries(type)
            .enqueue(object : Callback<RecentBeneficiaryResponse> {
                override fun onResponse(
                    call: Call<RecentBeneficiaryResponse>,
                    response: Response<RecentBeneficiaryResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<RecentBeneficiaryResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Unlike getRecentBeneficiaries, this delivers a plain list of BankBeneficiary for the given
     * type.
     */
    override fun getSavedBeneficiaries(type: String, callback: Callbacks.OnRequestComplete<List<BankBeneficiary>>) {
        apiInterface.getSavedBeneficiaries(type)
            .enqueue(object : Callback<List<BankBeneficiary>> {
                override fun onResponse(
                    call: Call<List<BankBeneficiary>>,
                    response: Response<List<BankBeneficiary>>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<List<BankBeneficiary>>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * walletId is the fourth parameter but becomes the first argument below. The date range and
     * paging values are forwarded unchanged.
     */
    override fun getWalletTrans(
        startDate: String,
        endDate: String,
        pageLimit: Int,
        walletId: String,
        page: Int,
        callback: Callbacks.OnRequestComplete<WalletTransactionResponse>
    ) {
        // Reordered to walletId, startDate, endDate, pageLimit, page to match
        // ApiInterface.getWalletTrans. For example, pageLimit 20 and page 2 keep their relative
        // order and reach the endpoint as 20 and 2.
        apiInterface.getWalletTrans(walletId, startDate, endDate, pageLimit, page)
            .enqueue(object : Callback<WalletTransactionResponse> {
                override fun onResponse(
                    call: Call<WalletTransactionResponse>,
                    response: Response<WalletTransactionResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<WalletTransactionResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * The receipt comes back as a raw ResponseBody with no conversion. The callback receives the
     * stream and must read and close it.
     */
    override fun getTransactionReceipt(
        transactionId: String,
        callback: Callbacks.OnRequestComplete<ResponseBody>
    ) {
        apiInterface.getTransactionReceipt(transactionId).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Forwards walletId only and returns AccountDetailsResponse through the shared handling.
     */
    override fun getAccountDetails(
        walletId: String,
        callback: Callbacks.OnRequestComplete<AccountDetailsResponse>
    ) {
        apiInterface.getAccountDetails(walletId).enqueue(object : Callback<AccountDetailsResponse> {
            override fun onResponse(
                call: Call<AccountDetailsResponse>,
                response: Response<AccountDetailsResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<AccountDetailsResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * The third argument is the fixed literal "Money", so callers choose only walletId and amount.
     */
    override fun getFundDetails(
        walletId: String,
        amount: Double,
        callback: Callbacks.OnRequestComplete<CardFundDetailsResponse>
    ) {
        // The amount is sent as the Double given, with no rounding or currency scaling done here.
        apiInterface.getFundDetails(walletId, amount, "Money")
            .enqueue(object : Callback<CardFundDetailsResponse> {
                override fun onResponse(
                    call: Call<CardFundDetailsResponse>,
                    response: Response<CardFundDetailsResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<CardFundDetailsResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Takes no arguments and delivers the bank list as-is. An empty array reaches onSuccess as an
     * empty list.
     */
    override fun getBanks(callback: Callbacks.OnRequestComplete<List<Bank>>) {
        apiInterface.getBanks().enqueue(object : Callback<List<Bank>> {
            override fun onResponse(
                call: Call<List<Bank>>,
                response: Response<List<Bank>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<List<Bank>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * accountNumber goes first and bankCode second, matching ApiInterface.getAccount. Both are
     * Strings, so reversing them would compile.
     */
    override fun getAccount(
        accountNumber: String,
        bankCode: String,
        callback: Callbacks.OnRequestComplete<VerifyAccountResponse>
    ) {
        apiInterface.getAccount(accountNumber, bankCode)
            .enqueue(object : Callback<VerifyAccountResponse> {
                override fun onResponse(
                    call: Call<VerifyAccountResponse>,
                    response: Response<VerifyAccountResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<VerifyAccountResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Posts the PayRemis body once with no retry. If the connection times out, onFailure fires
     * even when the server may already have handled the request.
     */
    override fun sendToRemis(
        model: PayRemis,
        callback: Callbacks.OnRequestComplete<TransactionResponse>
    ) {
        apiInterface.sendToRemis(model).enqueue(object : Callback<TransactionResponse> {
            override fun onResponse(
                call: Call<TransactionResponse>,
                response: Response<TransactionResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<TransactionResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Same single-attempt behaviour as sendToRemis. A transport failure gives no
     * TransactionResponse, so the listener cannot tell from this call whether the transfer
     * happened.
     */
    override fun sendToBank(
        model: SendToBankModel,
        callback: Callbacks.OnRequestComplete<TransactionResponse>
    ) {
        apiInterface.sendToBank(model).enqueue(object : Callback<TransactionResponse> {
            override fun onResponse(
                call: Call<TransactionResponse>,
                response: Response<TransactionResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<TransactionResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Takes no arguments. The colleague list comes back as a StaffResponse.
     */
    override fun getMyColleagues(callback: Callbacks.OnRequestComplete<StaffResponse>) {
        apiInterface.getMyColleagues().enqueue(object : Callback<StaffResponse> {
            override fun onResponse(
                call: Call<StaffResponse>,
                response: Response<StaffResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<StaffResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Fetches company details with no arguments, using the same success and error routing as every
     * other wrapper.
     */
    override fun getCompanyDetails(callback: Callbacks.OnRequestComplete<CompanyResponse>) {
        apiInterface.getCompanyDetails().enqueue(object : Callback<CompanyResponse> {
            override fun onResponse(
                call: Call<CompanyResponse>,
                response: Response<CompanyResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<CompanyResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * The result type is the store model Group from africa.remis.app.store.models, not a response
     * class, so this list can be used with the store layer.
     */
    override fun getGroups(callback: Callbacks.OnRequestComplete<List<Group>>) {
        apiInterface.getGroups().enqueue(object : Callback<List<Group>> {
            override fun onResponse(call: Call<List<Group>>, response: Response<List<Group>>) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<List<Group>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /* -------------------------------------REQUISITION API CALL------------------------------------------ */

    override fun getRequisitionCategories(
        companyId: String,
        callback: Callbacks.OnRequestComplete<RequisitionCategoryResponse>
    ) {
        // Sends companyId as the only argument. The categories arrive as a
        // RequisitionCategoryResponse.
        apiInterface.getRequisitionCategories(companyId)
            .enqueue(object : Callback<RequisitionCategoryResponse> {
                override fun onResponse(
                    call: Call<RequisitionCategoryResponse>,
                    response: Response<RequisitionCategoryResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<RequisitionCategoryResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Posts the RequisitionRequest. The created Requisition returned on 2xx goes to onSuccess.
     */
    override fun raiseRequisition(
        request: RequisitionRequest,
        callback: Callbacks.OnRequestComplete<Requisition>
    ) {
        apiInterface.raiseRequisition(request).enqueue(object : Callback<Requisition> {
            override fun onResponse(
                call: Call<Requisition>,
                response: Response<Requisition>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<Requisition>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Takes a ReconciliationRequest but returns the same Requisition type as raiseRequisition.
     */
    override fun reconcileRequisition(
        request: ReconciliationRequest,
        callback: Callbacks.OnRequestComplete<Requisition>
    ) {
        apiInterface.reconcileRequisition(request).enqueue(object : Callback<Requisition> {
            override fun onResponse(
                call: Call<Requisition>,
                response: Response<Requisition>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<Requisition>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Requires a non-null part, unlike updateProfile. It goes through apiInterface.uploadDocument,
     * whose name differs from this method's.
     */
    override fun uploadFile(
        file: MultipartBody.Part,
        callback: Callbacks.OnRequestComplete<FileResponse>
    ) {
        apiInterface.uploadDocument(file).enqueue(object : Callback<FileResponse> {
            override fun onResponse(
                call: Call<FileResponse>,
                response: Response<FileResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<FileResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * pageLimit comes before page, the same order ApiInterface.getRequisitions takes.
     */
    override fun getRequisitions(
        pageLimit: Int, page: Int, callback: Callbacks.OnRequestComplete<RequisitionResponse>
    ) {
        apiInterface.getRequisitions(pageLimit, page)
            .enqueue(object : Callback<RequisitionResponse> {
                override fun onResponse(
                    call: Call<RequisitionResponse>,
                    response: Response<RequisitionResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<RequisitionResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * The status string is forwarded unchecked, followed by pageLimit and page in that order.
     */
    override fun getRequisitionsByStatus(
        status: String,
        pageLimit: Int,
        page: Int,
        callback: Callbacks.OnRequestComplete<List<RequisitionByStatusResponse>>
    ) {
        apiInterface.getRequisitionsByStatus(status, pageLimit, page)
            .enqueue(object : Callback<List<RequisitionByStatusResponse>> {
                override fun onResponse(
                    call: Call<List<RequisitionByStatusResponse>>,
                    response: Response<List<RequisitionByStatusResponse>>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<List<RequisitionByStatusResponse>>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Takes no arguments and returns a RequisitionSummaryResponse.
     */
    override fun getRequisitionSummary(callback: Callbacks.OnRequestComplete<RequisitionSummaryResponse>) {
        apiInterface.getRequisitionSummary()
            .enqueue(object : Callback<RequisitionSummaryResponse> {
                override fun onResponse(
                    call: Call<RequisitionSummaryResponse>,
                    response: Response<RequisitionSummaryResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<RequisitionSummaryResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Delivers a plain list of RequisitionDesk. A 2xx with an empty array gives an empty list.
     */
    override fun getCurrentDesk(callback: Callbacks.OnRequestComplete<List<RequisitionDesk>>) {
        apiInterface.getCurrentDesk().enqueue(object : Callback<List<RequisitionDesk>> {
            override fun onResponse(
                call: Call<List<RequisitionDesk>>,
                response: Response<List<RequisitionDesk>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<List<RequisitionDesk>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * A paged call taking pageLimit then page. The result is a single
     * RequisitionDeskHistoryResponse rather than a list.
     */
    override fun getDeskHistory(
        pageLimit: Int,
        page: Int,
        callback: Callbacks.OnRequestComplete<RequisitionDeskHistoryResponse>
    ) {
        apiInterface.getDeskHistory(pageLimit, page)
            .enqueue(object : Callback<RequisitionDeskHistoryResponse> {
                override fun onResponse(
                    call: Call<RequisitionDeskHistoryResponse>,
                    response: Response<RequisitionDeskHistoryResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<RequisitionDeskHistoryResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Looks up one requisition by id. A missing id on the server would come back as an error
     * status, which processResult maps.
     */
    override fun getRequisitionById(
        id: String,
        callback: Callbacks.OnRequestComplete<Requisition>
    ) {
        apiInterface.getRequisitionById(id).enqueue(object : Callback<Requisition> {
            override fun onResponse(
                call: Call<Requisition>,
                response: Response<Requisition>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<Requisition>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * The id and the RequestComment are passed separately to ApiInterface.approveRequisition.
     */
    override fun approveRequisition(
        id: String,
        comment: RequestComment,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.approveRequisition(id, comment)
            .enqueue(object : Callback<MessageResponse> {
                override fun onResponse(
                    call: Call<MessageResponse>,
                    response: Response<MessageResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Has the same shape and types as approveRequisition. Only the endpoint called tells the two
     * apart, so mixing them up at a call site still compiles.
     */
    override fun declineRequisition(
        id: String,
        comment: RequestComment,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.declineRequisition(id, comment)
            .enqueue(object : Callback<MessageResponse> {
                override fun onResponse(
                    call: Call<MessageResponse>,
                    response: Response<MessageResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Takes no arguments and returns a VoucherResponse.
     */
    override fun getVouchers(callback: Callbacks.OnRequestComplete<VoucherResponse>) {
        apiInterface.getVouchers().enqueue(object : Callback<VoucherResponse> {
            override fun onResponse(
                call: Call<VoucherResponse>,
                response: Response<VoucherResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<VoucherResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * id comes first and the VoucherRequest second. The outcome is a MessageResponse.
     */
    override fun createVoucher(
        id: String, request: VoucherRequest, callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.createVoucher(id, request).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Sends type and amount. The amount stays a Double as given, with no formatting here.
     */
    override fun getVoucherRate(
        type: String, amount: Double, callback: Callbacks.OnRequestComplete<VoucherRateResponse>
    ) {
        apiInterface.getVoucherRate(type, amount)
            .enqueue(object : Callback<VoucherRateResponse> {
                override fun onResponse(
                    call: Call<VoucherRateResponse>,
                    response: Response<VoucherRateResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<VoucherRateResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * The pin is sent as the only argument. The voucher arrives wrapped in BaseResponse.
     */
    override fun getVoucherByPin(pin: String, callback: Callbacks.OnRequestComplete<BaseResponse<Voucher>>) {
        apiInterface.getVoucherByPin(pin).enqueue(object : Callback<BaseResponse<Voucher>> {
            override fun onResponse(
                call: Call<BaseResponse<Voucher>>,
                response: Response<BaseResponse<Voucher>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<BaseResponse<Voucher>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * The card list is wrapped in BaseResponse, so the listener receives the wrapper and not a
     * bare list.
     */
    override fun getCards(callback: Callbacks.OnRequestComplete<BaseResponse<List<Card>>>) {
        apiInterface.getCards().enqueue(object : Callback<BaseResponse<List<Card>>> {
            override fun onResponse(
                call: Call<BaseResponse<List<Card>>>,
                response: Response<BaseResponse<List<Card>>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<BaseResponse<List<Card>>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Takes no arguments and wraps FxRateResponse in BaseResponse.
     */
    override fun getFxRate(callback: Callbacks.OnRequestComplete<BaseResponse<FxRateResponse>>) {
        apiInterface.getFxRate().enqueue(object : Callback<BaseResponse<FxRateResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<FxRateResponse>>,
                response: Response<BaseResponse<FxRateResponse>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<BaseResponse<FxRateResponse>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * cardId and amount are forwarded unchanged. The result is a BaseResponse<CardFundResponse>.
     */
    override fun loadCard(
        cardId: String,
        amount: Double,
        callback: Callbacks.OnRequestComplete<BaseResponse<CardFundResponse>>
    ) {
        apiInterface.loadCard(cardId, amount).enqueue(object : Callback<BaseResponse<CardFundResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<CardFundResponse>>,
                response: Response<BaseResponse<CardFundResponse>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<BaseResponse<CardFundResponse>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Has the same arguments and result type as loadCard. Only the endpoint differs, so the
     * compiler cannot catch one being called in place of the other.
     */
    override fun unloadCard(
        cardId: String,
        amount: Double,
        callback: Callbacks.OnRequestComplete<BaseResponse<CardFundResponse>>
    ) {
        apiInterface.unloadCard(cardId, amount).enqueue(object : Callback<BaseResponse<CardFundResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<CardFundResponse>>,
                response: Response<BaseResponse<CardFundResponse>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<BaseResponse<CardFundResponse>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Fetches one card's details by cardId.
     */
    override fun getCardDetails(
        cardId: String,
        callback: Callbacks.OnRequestComplete<CardDetailsResponse>
    ) {
        apiInterface.getCardDetails(cardId).enqueue(object : Callback<CardDetailsResponse> {
            override fun onResponse(
                call: Call<CardDetailsResponse>,
                response: Response<CardDetailsResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<CardDetailsResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Takes a date range, paging values and a card id and delivers a CardTransResponse.
     */
    override fun getCardTransactions(
        startDate: String,
        endDate: String,
        pageLimit: Int,
        cardId: String,
        page: Int,
        callback: Callbacks.OnRequestComplete<CardTransResponse>
    ) {
        // cardId moves from last parameter to first argument. The order must match
        // ApiInterface.getCardTransactions.
        apiInterface.getCardTransactions(cardId, startDate, endDate, pageLimit, page)
            .enqueue(object : Callback<CardTransResponse> {
                // Like every wrapper, this hands both 2xx and error statuses to processResult.
                override fun onResponse(
                    call: Call<CardTransResponse>,
                    response: Response<CardTransResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<CardTransResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Takes no arguments and returns the available card types as a CardTypeResponse.
     */
    override fun getCardTypes(callback: Callbacks.OnRequestComplete<CardTypeResponse>) {
        apiInterface.getCardTypes().enqueue(object : Callback<CardTypeResponse> {
            override fun onResponse(
                call: Call<CardTypeResponse>,
                response: Response<CardTypeResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<CardTypeResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Posts a CardRequest. The server's answer is a MessageResponse.
     */
    override fun requestNewCard(
        request: CardRequest,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.requestNewCard(request).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Uses a separate CardStaffRequest body and endpoint from requestNewCard, with the same
     * MessageResponse result.
     */
    override fun requestStaffCard(
        request: CardStaffRequest,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.requestStaffCard(request).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Takes no arguments and returns a MyCardRequestResponse through the shared handling.
     */
    override fun myCardRequests(callback: Callbacks.OnRequestComplete<MyCardRequestResponse>) {
        apiInterface.myCardRequests().enqueue(object : Callback<MyCardRequestResponse> {
            override fun onResponse(
                call: Call<MyCardRequestResponse>,
                response: Response<MyCardRequestResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MyCardRequestResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /* -------------------------------------- TRANSPORT API CALL -------------------------------------- */

    override fun getTrips(type: String, callback: Callbacks.OnRequestComplete<RemisTripResponse>) {
        // The type string is the only filter sent, and the trips come back as a RemisTripResponse.
        apiInterface.getTrips(type).enqueue(object : Callback<RemisTripResponse> {
            override fun onResponse(call: Call<RemisTripResponse>, response: Response<RemisTripResponse>) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<RemisTripResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Posts the TripRequest and delivers a RequestTripResponse on 2xx.
     */
    override fun requestTrip(
        request: TripRequest,
        callback: Callbacks.OnRequestComplete<RequestTripResponse>
    ) {
        apiInterface.requestTrip(request).enqueue(object : Callback<RequestTripResponse> {
            override fun onResponse(
                call: Call<RequestTripResponse>,
                response: Response<RequestTripResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<RequestTripResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Sends only the trip id. A 2xx MessageResponse goes to onSuccess.
     */
    override fun deleteTrip(id: String, callback: Callbacks.OnRequestComplete<MessageResponse>) {
        apiInterface.deleteTrip(id).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /* -------------------------------------- SETTING API CALL -------------------------------------- */
    override fun isPinSetUp(username: String, callback: Callbacks.OnRequestComplete<MessageResponse>) {
        // Sends the username only. The answer arrives as a MessageResponse, and interpreting it is
        // left to the caller.
        apiInterface.isPinSetUp(username).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * username and pin are passed as plain Strings in that order, matching ApiInterface.setUpPIN.
     */
    override fun setUpPIN(
        username: String,
        pin: String,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.setUpPIN(username, pin).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * oldPin must precede newPin. All three arguments are Strings, so a swapped order would
     * compile and send the pins reversed.
     */
    override fun changePIN(
        username: String,
        oldPin: String,
        newPin: String,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.changePIN(username, oldPin, newPin)
            .enqueue(object : Callback<MessageResponse> {
                override fun onResponse(
                    call: Call<MessageResponse>,
                    response: Response<MessageResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Takes no arguments and returns a UserPreference.
     */
    override fun getUserPreference(callback: Callbacks.OnRequestComplete<UserPreference>) {
        apiInterface.getUserPreference().enqueue(object : Callback<UserPreference> {
            override fun onResponse(
                call: Call<UserPreference>,
                response: Response<UserPreference>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<UserPreference>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * The boolean is forwarded as given, so one call serves both turning the setting on and
     * turning it off.
     */
    override fun enablePushNotification(
        enable: Boolean,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.enablePushNotification(enable).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Mirrors enablePushNotification but calls the email endpoint.
     */
    override fun enableEmailNotification(
        enable: Boolean,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.enableEmailNotification(enable).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /* -------------------------------------- DEVICE API CALL -------------------------------------- */
    override fun registerDevice(
        request: RegisterDevice,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        // Posts the RegisterDevice body and returns a MessageResponse.
        apiInterface.registerDevice(request).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Sends pumpCode and receives a Pump object directly, with no BaseResponse wrapper.
     */
    override fun getPump(pumpCode: String, callback: Callbacks.OnRequestComplete<Pump>) {
        apiInterface.getPump(pumpCode).enqueue(object : Callback<Pump> {
            override fun onResponse(call: Call<Pump>, response: Response<Pump>) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<Pump>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * The body is a plain String. The second onSuccess argument is its JSON form, so a body abc
     * arrives as "abc" with quotes added by gson.
     */
    override fun getDailyCode(callback: Callbacks.OnRequestComplete<String>) {
        apiInterface.getDailyCode().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /* ----------------------------------- BILLS MANAGEMENT API CALL ----------------------------------- */

    override fun buyAirtime(
        request: AirtimeRequest,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        // Posts the AirtimeRequest once. A transport failure reports only the throwable's message.
        apiInterface.buyAirtime(request).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * The category string is forwarded, and a list of BillCategory comes back.
     */
    override fun getBillCategories(
        category: String,
        callback: Callbacks.OnRequestComplete<List<BillCategory>>
    ) {
        apiInterface.getBillCategories(category).enqueue(object : Callback<List<BillCategory>> {
            override fun onResponse(
                call: Call<List<BillCategory>>,
                response: Response<List<BillCategory>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<List<BillCategory>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * itemCode, billerCode and customerId are Strings passed in this order, which must match
     * ApiInterface.validateBill.
     */
    override fun validateBill(
        itemCode: String,
        billerCode: String,
        customerId: String,
        callback: Callbacks.OnRequestComplete<BillValidationResponse>
    ) {
        apiInterface.validateBill(itemCode, billerCode, customerId)
            .enqueue(object : Callback<BillValidationResponse> {
                override fun onResponse(
                    call: Call<BillValidationResponse>,
                    response: Response<BillValidationResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<BillValidationResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Posts the PayBillRequest. The result is a BaseResponse<PayBillResponse>.
     */
    override fun payBill(
        request: PayBillRequest,
        callback: Callbacks.OnRequestComplete<BaseResponse<PayBillResponse>>
    ) {
        apiInterface.payBill(request).enqueue(object : Callback<BaseResponse<PayBillResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<PayBillResponse>>,
                response: Response<BaseResponse<PayBillResponse>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<BaseResponse<PayBillResponse>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Distinct from changePIN above: this takes a cardId and a ChangePinRequest. With Void as the
     * type, onSuccess receives a null body and the second argument "null", which is what gson
     * produces for null.
     */
    override fun changePin(
        cardId: String,
        request: ChangePinRequest,
        callback: Callbacks.OnRequestComplete<Void>
    ) {
        apiInterface.changePin(cardId, request).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Reuses the ChangePinRequest body type but keys on cardNumber instead of cardId. Success
     * again yields a null body.
     */
    override fun activateCard(
        cardNumber: String,
        request: ChangePinRequest,
        callback: Callbacks.OnRequestComplete<Void>
    ) {
        apiInterface.activateCard(cardNumber, request).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * cardId comes first and pin second. The result is a MessageResponse.
     */
    override fun setVirtualCardPin(
        cardId: String,
        pin: String,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.setVirtualCardPin(cardId, pin).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Sends the CardBlockRequest body only, since no separate card id argument exists here.
     */
    override fun blockCard(
        request: CardBlockRequest,
        callback: Callbacks.OnRequestComplete<MessageResponse>
    ) {
        apiInterface.blockCard(request).enqueue(object : Callback<MessageResponse> {
            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * The code is sent as the only argument and returns an AuthorizationVerificationResponse.
     */
    override fun verifyAuthCode(
        code: String,
        callback: Callbacks.OnRequestComplete<AuthorizationVerificationResponse>
    ) {
        apiInterface.verifyAuthCode(code)
            .enqueue(object : Callback<AuthorizationVerificationResponse> {
                override fun onResponse(
                    call: Call<AuthorizationVerificationResponse>,
                    response: Response<AuthorizationVerificationResponse>
                ) {
                    processResult(response, callback)
                }

                override fun onFailure(call: Call<AuthorizationVerificationResponse>, t: Throwable) {
                    callback.onError(t.message ?: t.toString(), "")
                }

            })
    }

    /**
     * Success carries no body. Only the arrival of onSuccess with null signals that the server
     * accepted the request.
     */
    override fun authorizePump(
        model: PumpAuthorizeRequest,
        callback: Callbacks.OnRequestComplete<Void>
    ) {
        apiInterface.authorizePump(model).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * state and area go in that order. A 2xx with an empty array yields an empty station list
     * rather than an error.
     */
    override fun getStationsNearby(
        state: String,
        area: String,
        callback: Callbacks.OnRequestComplete<List<Station>>
    ) {
        apiInterface.getStationsNearby(state, area).enqueue(object : Callback<List<Station>> {
            override fun onResponse(
                call: Call<List<Station>>,
                response: Response<List<Station>>
            ) {
                processResult(response, callback)
            }

            override fun onFailure(call: Call<List<Station>>, t: Throwable) {
                callback.onError(t.message ?: t.toString(), "")
            }

        })
    }

    /**
     * Turns a non-empty error body into a RemisError. Any exception gson throws becomes a
     * RemisError with status "500" and the errorParsingError message instead of propagating.
     */
    private fun parseErrorJson(errorStr: String): RemisError {
        return try {
            // Gson requires a JSON object that fits RemisError. A plain-text or HTML body throws
            // JsonSyntaxException and falls into the catch.
            gson.fromJson(errorStr, RemisError::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            // For example, a 404 whose body is an HTML page ends up reported with status "500"
            // here, because parsing failed, even though the real HTTP status was 404.
            RemisError("500", errorParsingError)
        }
    }

    /**
     * Central result handler shared by every wrapper. It keeps the generic T of the Call and the
     * listener aligned, so each listener receives exactly the type its endpoint declares.
     */
    private fun <T> processResult(response: Response<T>, callback: Callbacks.OnRequestComplete<T>) {
        // isSuccessful is true for status codes 200 through 299. Everything else, including 3xx,
        // takes the error branch.
        if (response.isSuccessful) {
            // The second onSuccess argument is the body re-serialized to JSON, not an HTTP header.
            // A null body, as with Void endpoints, serializes to "null".
            val header = gson.toJson(response.body())
            // body() can be null on a 2xx, for example with a Void type or an empty response, so
            // listeners must accept null.
            callback.onSuccess(response.body(), header)
        } else {
            // An unauthorized response invalidates the stored session
            if (response.code() == HTTP_UNAUTHORIZED) {
                // If no stored user comes back, nothing is cleared and Common.ACCESS_TOKEN keeps
                // its value, because that reset sits inside the null check.
                val user = User.getUser(dataManager)
                if (user != null) {
                    // All three fields are cleared together, so that expiry, token and authorized
                    // flag cannot disagree after a 401.
                    user.apply {
                        tokenExpiry = null
                        token = null
                        authorized = false
                    }
                    // Clears the process-wide token as well as the stored user, so requests sent
                    // afterwards no longer carry the old token.
                    Common.ACCESS_TOKEN = ""
                    // Persists the cleared user, so the logged-out state survives beyond this
                    // callback.
                    User.updateUser(dataManager, user)
                }
            }
            // The try covers reading and parsing the error body. IO and null failures are turned
            // into onError calls instead of crashing the callback.
            try {
                var errorStr = ""
                // errorBody can be read only once, because string() consumes the stream. Reading
                // it again elsewhere for the same response would yield nothing.
                if (response.errorBody() != null) {
                    // string() loads the whole body into memory and can throw IOException, which
                    // the catch below handles.
                    errorStr = response.errorBody()!!.string()
                } else if (response.body() != null) {
                    errorStr = response.body().toString()
                }
                // An empty error body selects a canned message by status. For example, a 404 with
                // no body becomes RemisError("404", "Resource not found!").
                val error = if (errorStr.isEmpty()) {
                    // Only six status codes get specific text. Any other, such as 409 or 503,
                    // falls to the generic "An error occurred!" with its own code as the status.
                    when (response.code()) {
                        HTTP_BAD_REQUEST -> RemisError(
                            response.code().toString(),
                            "Bad request!"
                        )
                        // A 401 reaches here only after the session-clearing block above has
                        // already run.
                        HTTP_UNAUTHORIZED -> RemisError(
                            response.code().toString(),
                            "Unauthorized request!"
                        )
                        HTTP_FORBIDDEN -> RemisError(
                            response.code().toString(),
                            "Forbidden request!"
                        )
                        HTTP_NOT_FOUND -> RemisError(
                            response.code().toString(),
                            "Resource not found!"
                        )
                        HTTP_INTERNAL_ERROR -> RemisError(
                            response.code().toString(),
                            "Internal server error!"
                        )
                        HTTP_BAD_METHOD -> RemisError(
                            response.code().toString(),
                            "Method not allowed!"
                        )
                        else -> RemisError(response.code().toString(), "An error occurred!")
                    }
                } else {
                    // A non-empty body is always parsed, even when it is not JSON. In that case
                    // parseErrorJson replaces the real status with "500".
                    parseErrorJson(errorStr)
                }
                // Both onError overloads are invoked in turn: first the one carrying the status
                // string, then the two-argument form. A listener that implements both is notified
                // twice.
                callback.onError(error.message, errorStr, error.status)
                callback.onError(error.message, errorStr)
            } catch (e: NullPointerException) {
                // Covers a null dereference while building or reporting the error. The listener
                // then gets the literal "error" as message and errorParsingError as the second
                // argument.
                e.printStackTrace()
                callback.onError("error", errorParsingError)
            } catch (e: IOException) {
                // Reached when string() fails to read the error body. The report is the same as
                // for the null case, so the two failures cannot be told apart downstream.
                e.printStackTrace()
                callback.onError("error", errorParsingError)
            }
        }
    }
}
