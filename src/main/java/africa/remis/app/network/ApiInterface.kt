/*
 * Declares the Retrofit contract the app uses to reach its backend. Each abstract function maps
 * one HTTP verb and path to one endpoint, and Retrofit builds the implementation from the
 * annotations. Arguments are turned into JSON bodies, query strings, path segments or multipart
 * parts, and replies are converted into the response models, some of them wrapped in BaseResponse.
 * Every method returns an unstarted Call, so nothing is sent until the caller executes or enqueues
 * it, and a Call can run only once unless cloned. The interface holds no state; the base URL and
 * converters come from the Retrofit instance that creates the proxy.
 */
package africa.remis.app.network

import africa.remis.app.network.models.RemisError
import africa.remis.app.network.models.request.AirtimeRequest
import africa.remis.app.network.models.request.CardBlockRequest
import africa.remis.app.network.models.request.CardStaffRequest
import africa.remis.app.network.models.request.ChangePasswordRequest
import africa.remis.app.network.models.request.ChangePinRequest
import africa.remis.app.network.models.request.ConfirmEmailRequest
import africa.remis.app.network.models.request.LoginRequest
import africa.remis.app.network.models.request.MyCardRequestResponse
import africa.remis.app.network.models.request.PayBillRequest
import africa.remis.app.network.models.request.PayBillResponse
import africa.remis.app.network.models.request.PayRemis
import africa.remis.app.network.models.request.PhoneValidationRequest
import africa.remis.app.network.models.request.PumpAuthorizeRequest
import africa.remis.app.network.models.request.ReconciliationRequest
import africa.remis.app.network.models.request.RegisterDevice
import africa.remis.app.network.models.request.RegisterRequest
import africa.remis.app.network.models.request.RequestComment
import africa.remis.app.network.models.request.RequisitionRequest
import africa.remis.app.network.models.request.SendToBankModel
import africa.remis.app.network.models.request.TripRequest
import africa.remis.app.network.models.request.VoucherRequest
import africa.remis.app.network.models.response.AccountDetailsResponse
import africa.remis.app.network.models.response.AuthorizationVerificationResponse
import africa.remis.app.network.models.response.BVNVerificationResponse
import africa.remis.app.network.models.response.Bank
import africa.remis.app.network.models.response.BankBeneficiary
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.BillCategory
import africa.remis.app.network.models.response.BillValidationResponse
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
import africa.remis.app.store.models.Group

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths that start with a slash resolve from the host root and drop any path in the base URL,
 * while those without one are appended to it. With a base URL ending in /api/, /CompleteLogin
 * resolves to the host's /CompleteLogin, but Account/Retainership/Login resolves to
 * /api/Account/Retainership/Login.
 */
interface ApiInterface {
    /**
     * This is a POST with no body: key and profile travel only in the query string. The Accept
     * header asks the server for JSON so the reply can be converted to TokenResponse.
     */
    @POST("/CompleteLogin")
    @Headers("Accept: application/json")
    fun completeLogin(
        @Query("key") key: String,
        @Query("profile") profile: String
    ): Call<TokenResponse>


    /**
     * The path is relative, so it follows any path prefix in the base URL, and LoginRequest is
     * serialized into the request body.
     */
    @POST("Account/Retainership/Login")
    @Headers("Accept: application/json")
    fun login(@Body model: LoginRequest): Call<TokenResponse>


    /**
     * The reply is wrapped in BaseResponse, so callers unwrap it to reach the RegisterResponse,
     * unlike login, which returns TokenResponse directly.
     */
    @POST("Account/Retainership/Register")
    fun register(@Body model: RegisterRequest): Call<BaseResponse<RegisterResponse>>


    @POST("/ChangePassword")
    fun changePassword(@Body model: ChangePasswordRequest): Call<PasswordChangeResponse>


    /**
     * A successful reply is still converted into RemisError, so callers read the outcome from that
     * model and not only from the status code.
     */
    @POST("/ConfirmEmail")
    fun confirmEmail(@Body model: ConfirmEmailRequest): Call<RemisError>


    @GET("/Transfer/Banks")
    fun getBanks(): Call<List<Bank>>


    @POST("/Transfer/ToBank")
    fun sendToBank(@Body model: SendToBankModel): Call<TransactionResponse>

    /**
     * The target value is sent as a query parameter and the reply is a bare list with no
     * BaseResponse wrapper.
     */
    @GET("/transfer/Beneficiaries")
    fun getSavedBeneficiaries(@Query("target") target: String): Call<List<BankBeneficiary>>


    @POST("/Transfer/ToRemis")
    fun sendToRemis(@Body model: PayRemis): Call<TransactionResponse>

    @GET("/Company/Details")
    fun getCompanyDetails(): Call<CompanyResponse>


    @GET("/Utility/Countries")
    fun getCountries(): Call<CountryResponse>

    /**
     * The country is URL-encoded into the path segment, so a value with a space is sent as %20 and
     * a slash becomes %2F instead of a new segment.
     */
    @GET("/Utility/StatesByCountry/{country}")
    fun getCountryStates(@Path("country") country: String): Call<StateResponse>

    /**
     * Despite the getter name, this sends a bodyless POST to the bank top-up initiation endpoint
     * for the given wallet.
     */
    @POST("/Wallet/InitiateBankTopup/{walletId}")
    fun getAccountDetails(@Path("walletId") walletId: String): Call<AccountDetailsResponse>

    /**
     * The part has no name in the annotation, so the caller must build the MultipartBody.Part with
     * its own form field name and filename.
     */
    @Multipart
    @POST("/Utility/SaveDocument")
    fun uploadDocument(
        @Part file: MultipartBody.Part
    ): Call<FileResponse>

    @GET("Card/Retainership/MyCards")
    fun getCards(): Call<BaseResponse<List<Card>>>

    @GET("/Card/GetTypes")
    fun getCardTypes(): Call<CardTypeResponse>


    @GET("/Card/getrate")
    fun getFxRate(): Call<BaseResponse<FxRateResponse>>


    @POST("/Card/Retainership/RequestCard")
    fun requestNewCard(@Body request: africa.remis.app.network.models.request.CardRequest): Call<MessageResponse>

    /**
     * The file defaults to null, and Retrofit leaves a null part out of the body. The identity
     * type and number travel in the query string while the file goes in the multipart body.
     */
    @Multipart
    @POST("/Kyc/VerifyIdentity")
    fun verifyIdentity(
        @Part file: MultipartBody.Part? = null,
        @Query("identityType") identityType: Int,
        @Query("identityNumber") identityNumber: String,
    ): Call<MessageResponse>

    /**
     * The amount is written into the query with Double.toString, so 2500 is sent as amount=2500.0.
     */
    @POST("/Card/vc/load")
    fun loadCard(
        @Query("cardId") cardId: String,
        @Query("amount") amount: Double
    ): Call<BaseResponse<africa.remis.app.network.models.response.CardFundResponse>>

    /**
     * This mirrors loadCard on the unload path and returns the same wrapped CardFundResponse.
     */
    @POST("/Card/vc/unload")
    fun unloadCard(
        @Query("cardId") cardId: String,
        @Query("amount") amount: Double
    ): Call<BaseResponse<CardFundResponse>>

    /**
     * The PIN is sent as a query parameter beside the card id, with no request body.
     */
    @POST("/Card/vc/setPin")
    fun setVirtualCardPin(
        @Query("cardId") cardId: String,
        @Query("pin") pin: String
    ): Call<MessageResponse>


    /**
     * ResponseBody skips the converters and gives the caller the raw receipt bytes, and the caller
     * must close it after reading.
     */
    @GET("/Receipts/Transaction/{transactionId}")
    fun getTransactionReceipt(@Path("transactionId") transactionId: String): Call<ResponseBody>


    /**
     * The amount and unit type go in the query string, and the wallet id goes in the path of a
     * bodyless POST.
     */
    @POST("/Wallet/InitiateTopup/{walletId}")
    fun getFundDetails(
        @Path("walletId") walletId: String,
        @Query("amount") amount: Double,
        @Query("unitType") unitType: String
    ): Call<CardFundDetailsResponse>

    @GET("/Card/Details/{cardId}")
    fun getCardDetails(@Path("cardId") cardId: String): Call<CardDetailsResponse>

    /**
     * The value passed as cardId fills the {cardNumber} segment. With Call<Void> the body is
     * always null, so success can only be read from the HTTP status.
     */
    @POST("/Card/ActivateCard/{cardNumber}")
    fun activateCard(
        @Path("cardNumber") cardId: String,
        @Body request: ChangePinRequest
    ): Call<Void>


    /**
     * This takes the same ChangePinRequest body as activateCard, but here the id fills {cardId},
     * and only the status code reports success.
     */
    @POST("/Card/ChangePin/{cardId}")
    fun changePin(
        @Path("cardId") cardId: String,
        @Body request: ChangePinRequest
    ): Call<Void>


    /**
     * PUT is used here, with the block details in the JSON body.
     */
    @PUT("/Card/Block")
    fun blockCard(
        @Body request: CardBlockRequest
    ): Call<MessageResponse>


    @GET("/Transport/MyTrips")
    fun getTrips(@Query("type") type: String): Call<RemisTripResponse>

    /**
     * The trip id fills the path of a DELETE request, and the server's message comes back in
     * MessageResponse.
     */
    @DELETE("/Transport/DeleteTrip/{id}")
    fun deleteTrip(@Path("id") tripId: String): Call<MessageResponse>

    @POST("/Transport/RequestNewTrip")
    fun requestTrip(@Body request: TripRequest): Call<RequestTripResponse>


    /**
     * The reply is a bare list of BillCategory without the BaseResponse wrapper.
     */
    @GET("/BillPayment/GetBillPaymentByCategory")
    fun getBillCategories(@Query("category") category: String): Call<List<BillCategory>>



    @POST("/BillPayment/PayBill")
    fun payBill(@Body model: PayBillRequest): Call<BaseResponse<PayBillResponse>>

    /**
     * All three codes are required, non-null query values that are sent together.
     */
    @GET("/BillPayment/ValidateBill")
    fun validateBill(
        @Query("itemCode") itemCode: String,
        @Query("billerCode") billerCode: String,
        @Query("customerId") customerId: String
    ): Call<BillValidationResponse>

    @GET("/CompanyUser/myGroups")
    fun getGroups(): Call<List<Group>>


    /**
     * Like login and completeLogin, this returns a TokenResponse, here for the profile chosen by
     * profileId.
     */
    @POST("/Account/ChangeProfile")
    fun changeProfile(@Query("newProfile") profileId: String): Call<TokenResponse>

    /**
     * The email fills a path segment, so it is URL-encoded the same way as the country in
     * getCountryStates.
     */
    @POST("/ResendActivationEmail/{email}")
    fun resendActivationEmail(@Path("email") email: String): Call<BaseResponse<ResendActivationResponse>>

    @POST("/Kyc/BVN/ValidatePhone")
    fun validatePhone(@Query("phoneNumber") phoneNumber: String): Call<BaseResponse<BVNVerificationResponse>>

    /**
     * BVN, date of birth and phone number all go in the query string. The date is a plain String
     * whose format this code does not fix.
     */
    @POST("/Kyc/VerifyBVN")
    fun verifyBVN(
        @Query("bvn") bvn: String,
        @Query("dateOfBirth") dateOfBirth: String,
        @Query("phoneNumber") phoneNumber: String
    ): Call<BaseResponse<BVNVerificationResponse>>


    @GET("/Card/Retainership/CardRequests")
    fun myCardRequests(): Call<MyCardRequestResponse>



    /**
     * The dates are passed as plain strings and paging uses pageLimit and page; the server's reply
     * decides which page comes back for a given number.
     */
    @GET("/Card/Transactions/{cardId}")
    fun getCardTransactions(
        @Path("cardId") cardId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("pageLimit") pageLimit: Int,
        @Query("page") page: Int
    ): Call<CardTransResponse>

    @GET("/Wallet/MyWallets")
    fun getWallets(): Call<List<WalletResponse>>



    /**
     * The value named phoneNumber fills the {user} path segment, and type narrows the wallets
     * returned.
     */
    @GET("/Wallet/UserWallets/{user}")
    fun getRecipientWallets(
        @Path("user") phoneNumber: String,
        @Query("type") type: String,
    ): Call<List<WalletResponse>>

    /**
     * This uses the same paging and date query shape as getCardTransactions, but keyed by wallet
     * id.
     */
    @GET("/Wallet/Transactions/{walletId}")
    fun getWalletTrans(
        @Path("walletId") walletId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("pageLimit") pageLimit: Int,
        @Query("page") page: Int
    ): Call<WalletTransactionResponse>

    /**
     * The account number and bank code are both query parameters, and VerifyAccountResponse
     * carries the lookup result.
     */
    @GET("/Transfer/GetAccount")
    fun getAccount(
        @Query("accountNumber") accountNumber: String,
        @Query("bankCode") bankCode: String,
    ) : Call<VerifyAccountResponse>

    @GET("/kyc/myStatus")
    fun getKYCStatus(): Call<BaseResponse<KYCResponse>>


    /**
     * Each text field must already be a RequestBody and is sent as a part named by its annotation.
     * The avatar defaults to null and is then left out of the body.
     */
    @POST("/UpdateProfile")
    @Multipart
    fun updateProfile(
        @Part("FullName") fullName: RequestBody,
        @Part("Phone") phone: RequestBody,
        @Part("Address") address: RequestBody,
        @Part("City") city: RequestBody,
        @Part("State") state: RequestBody,
        @Part("PostalCode") postalCode: RequestBody,
        @Part("HouseNo") houseNo: RequestBody,
        @Part avatar: MultipartBody.Part? = null,
    ): Call<MessageResponse>

    /**
     * The username fills the path and the reply wraps a plain String in BaseResponse.
     */
    @POST("/ForgetPassword/{username}")
    fun forgetPassword(@Path("username") userName: String): Call<BaseResponse<String>>


    @POST("/Notification/RegisterDevice")
    fun registerDevice(@Body model: RegisterDevice): Call<MessageResponse>

    @GET("/CompanyUser/MyColleagues")
    fun getMyColleagues(): Call<StaffResponse>

    @POST("/Card/Staff/NewRequest")
    fun requestStaffCard(@Body request: CardStaffRequest): Call<MessageResponse>

    @GET("/Requisition/List/Count")
    fun getRequisitionSummary(): Call<RequisitionSummaryResponse>

    /**
     * The argument named pageSize is sent as the pageLimit query parameter.
     */
    @GET("/Requisition")
    fun getRequisitions(@Query("pageLimit") pageSize: Int, @Query("page") page: Int): Call<RequisitionResponse>

    @GET("/Requisition/Category")
    fun getRequisitionCategories(
        @Query("companyId") companyId: String
    ): Call<RequisitionCategoryResponse>


    /**
     * The server returns the created Requisition instead of a message.
     */
    @POST("/Requisition/Add")
    fun raiseRequisition(@Body request: RequisitionRequest): Call<Requisition>

    @GET("/Requisition/MyDesk")
    fun getCurrentDesk(): Call<List<RequisitionDesk>>

    /**
     * Paging works like getRequisitions, with pageSize sent as pageLimit.
     */
    @GET("/Requisition/ProcessHistory")
    fun getDeskHistory(
        @Query("pageLimit") pageSize: Int,
        @Query("page") page: Int
    ): Call<RequisitionDeskHistoryResponse>

    @GET("/Requisition/{id}")
    fun getRequisitionById(@Path("id") id: String): Call<Requisition>

    /**
     * The value named details fills {reqId}, and the RequestComment is serialized as the JSON
     * body.
     */
    @POST("/Requisition/Approve/{reqId}")
    fun approveRequisition(@Path("reqId") details: String, @Body comment: RequestComment): Call<MessageResponse>

    /**
     * This has the same shape as approveRequisition and differs only in the Decline path.
     */
    @POST("/Requisition/Decline/{reqId}")
    fun declineRequisition(@Path("reqId") details: String, @Body comment: RequestComment): Call<MessageResponse>

    /**
     * The status is a free string, and the reply is a bare list.
     */
    @GET("/Requisition/List")
    fun getRequisitionsByStatus(
        @Query("status") status: String,
        @Query("pageLimit") pageSize: Int, @Query("page") page: Int
    ): Call<List<RequisitionByStatusResponse>>

    /**
     * The username fills the path, while the PIN goes in the query string.
     */
    @POST("/Utility/SetupPIN/{username}")
    fun setUpPIN(@Path("username") userName: String, @Query("pin") pin: String): Call<MessageResponse>

    @GET("/Utility/CheckUserHasPIN")
    fun isPinSetUp(@Query("username") userName: String): Call<MessageResponse>

    @GET("/Utility/RetainershipStations")
    fun getStationsNearby(@Query("state") state: String, @Query("area") area: String): Call<List<Station>>

    /**
     * The result type is a bare String, so decoding relies on a converter that accepts String
     * bodies.
     */
    @GET("/Branch/GetDailyCode")
    fun getDailyCode(): Call<String>

    @GET("/Voucher")
    fun getVouchers(): Call<VoucherResponse>

    /**
     * The id fills the path, and the voucher details travel in the JSON body.
     */
    @POST("/Company/generate/{id}")
    fun createVoucher(@Path("id") id: String, @Body request: VoucherRequest): Call<MessageResponse>

    @GET("/Voucher/VoucherByPin/{pin}")
    fun getVoucherByPin(@Path("pin") pin: String): Call<BaseResponse<Voucher>>

    @POST("/BillPayment/BuyAirtime")
    fun buyAirtime(@Body request: AirtimeRequest): Call<MessageResponse>

    /**
     * The argument named voucherCode is sent as the code query parameter.
     */
    @GET("/PumpAuthorization/VerifyCode")
    fun verifyAuthCode(@Query("code") voucherCode: String): Call<AuthorizationVerificationResponse>

    /**
     * With Call<Void> the body is always null, so the caller judges authorization only from the
     * status code.
     */
    @POST("/PumpAuthorization/Authorize")
    fun authorizePump(@Body request: PumpAuthorizeRequest): Call<Void>

    /**
     * The wallet type fills the {type} path segment.
     */
    @GET("/transfer/RecentBeneficiary/{type}")
    fun getRecentBeneficiaries(@Path("type") walletType: String): Call<RecentBeneficiaryResponse>


    /**
     * The Boolean is written as the literal true or false in the query string.
     */
    @POST("/Utility/UserPreference/pushNotification")
    fun enablePushNotification(@Query("enable") enable: Boolean): Call<MessageResponse>

    @POST("/Utility/UserPreference/emailNotification")
    fun enableEmailNotification(@Query("enable") enable: Boolean): Call<MessageResponse>

    /**
     * The pump code fills the path, and the reply is a single Pump.
     */
    @GET("/pump/{pumpCode}")
    fun getPump(@Path("pumpCode") pumpCode: String): Call<Pump>

    @GET("/Utility/UserPreference")
    fun getUserPreference(): Call<UserPreference>

    /**
     * The updated Requisition comes back so the caller can refresh its view from the server copy.
     */
    @POST("/Requisition/Reconcile")
    fun reconcileRequisition(@Body request: ReconciliationRequest): Call<Requisition>
    /**
     * The type and amount are query values, so a rate asked for 1000 sends amount=1000.0.
     */
    @GET("/Utility/MyBillingRate")
    fun getVoucherRate(
        @Query("type") type: String,
        @Query("amount") amount: Double
    ): Call<VoucherRateResponse>

    /**
     * The username fills the path, and the old and new PINs are both query parameters.
     */
    @POST("/Utility/ChangePIN/{username}")
    fun changePIN(
        @Path("username") username: String,
        @Query("oldPin") oldPin: String,
        @Query("newPin") newPin: String
    ): Call<MessageResponse>

    /**
     * The phone details are serialized as the JSON body, unlike validatePhone, which sends the
     * number in the query string.
     */
    @POST("/Kyc/VerifyPhoneNumber")
    fun verifyPhone(@Body model: PhoneValidationRequest): Call<MessageResponse>
}
