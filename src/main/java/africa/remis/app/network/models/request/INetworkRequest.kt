/*
 * Declares the asynchronous calls the app makes for sign-in, profile and settings, wallets and
 * cards, transfers, bills and airtime, vouchers, identity checks, trips and requisitions. Request
 * data goes in as request models (LoginRequest, PayBillRequest and others) or as plain parameters.
 * Results come back typed through the callback: some bare, some as List, some wrapped in
 * BaseResponse<T>, so receivers unwrap each one differently. The paged lists take a page size and
 * a page number. The interface sets no order between calls.
 */
package africa.remis.app.network.models.request

import africa.remis.app.network.models.RemisError
import africa.remis.app.network.models.response.AccountDetailsResponse
import africa.remis.app.network.models.response.AuthorizationVerificationResponse
import africa.remis.app.network.models.response.BVNVerificationResponse
import africa.remis.app.network.models.response.Bank
import africa.remis.app.network.models.response.BankBeneficiary
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.BillCategory
import africa.remis.app.network.models.response.BillValidationResponse
import africa.remis.app.network.models.response.Callbacks.OnRequestComplete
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
import okhttp3.ResponseBody

/**
 * Every call is asynchronous: nothing is returned, and the result or failure comes back through
 * the OnRequestComplete given last. Its onSuccess gets null when the call completes with no
 * payload, so receivers must check for null.
 */
interface INetworkRequest {

    fun getUserPreference(callback: OnRequestComplete<UserPreference>)

    /**
     * The flag both switches this channel on and off, so one call serves both settings of a
     * toggle; enableEmailNotification below works the same way.
     */
    fun enablePushNotification(enable: Boolean, callback: OnRequestComplete<MessageResponse>)

    fun enableEmailNotification(enable: Boolean, callback: OnRequestComplete<MessageResponse>)

    /**
     * Credentials travel as a LoginRequest, whose fields default to empty strings. The result is a
     * TokenResponse, the same type that completeLogin and changeProfile return, so all three
     * results can be handled alike.
     */
    fun login(request: LoginRequest, onRequestComplete: OnRequestComplete<TokenResponse>)

    fun register(
        request: RegisterRequest,
        onRequestComplete: OnRequestComplete<BaseResponse<RegisterResponse>>
    )

    /**
     * Unlike login, this takes a key and a profile name as plain strings and builds no request
     * model, yet it yields the same TokenResponse.
     */
    fun completeLogin(key: String, profile: String, onRequestComplete: OnRequestComplete<TokenResponse>)

    fun getCompanyDetails(onRequestComplete: OnRequestComplete<CompanyResponse>)

    fun registerDevice(request: RegisterDevice, callback: OnRequestComplete<MessageResponse>)

    fun verifyAuthCode(code: String, callback: OnRequestComplete<AuthorizationVerificationResponse>)

    fun getGroups(callback: OnRequestComplete<List<Group>>)

    fun getStationsNearby(state: String, area: String, callback: OnRequestComplete<List<Station>>)

    /**
     * Dates are plain strings, so the type checks no format. pageLimit and page are both Int and
     * sit on either side of cardId, so swapped arguments still compile.
     */
    fun getCardTransactions(startDate: String, endDate: String, pageLimit: Int, cardId: String, page: Int, callback: OnRequestComplete<CardTransResponse>)

    /**
     * Takes its paging arguments in the same order as getCardTransactions, with a wallet id in
     * place of the card id.
     */
    fun getWalletTrans(startDate: String, endDate: String, pageLimit: Int, walletId: String, page: Int, callback: OnRequestComplete<WalletTransactionResponse>)

    fun getDailyCode(callback: OnRequestComplete<String>)

    fun getWallets(callback: OnRequestComplete<List<WalletResponse>>)

    fun getTrips(type: String, callback: OnRequestComplete<RemisTripResponse>)

    fun getCardDetails(cardId: String, callback: OnRequestComplete<CardDetailsResponse>)

    fun getMyColleagues(callback: OnRequestComplete<StaffResponse>)

    fun blockCard(request: CardBlockRequest, callback: OnRequestComplete<MessageResponse>)

    fun changeProfile(profile: String,callback: OnRequestComplete<TokenResponse>)

    /**
     * The result is a raw OkHttp ResponseBody, not a parsed model, so the receiver must read the
     * bytes itself and close the body when done.
     */
    fun getTransactionReceipt(transactionId: String, callback: OnRequestComplete<ResponseBody>)

    /**
     * The image part is nullable, so the profile can change without a new picture. The seven
     * String fields are positional, so a misordered argument compiles without error.
     */
    fun updateProfile(file: MultipartBody.Part?, fullName: String, phoneNumber: String, streetAddress: String, addressCity: String, addressState: String, addressHouseNo: String, addressPostalCode: String, callback: OnRequestComplete<MessageResponse>)

    /**
     * The result's data is a mutable list of MyCardRequest, whose cardType and date getters fall
     * back to nested values.
     */
    fun myCardRequests(callback: OnRequestComplete<MyCardRequestResponse>)

    fun getRequisitionCategories(companyId: String,callback: OnRequestComplete<RequisitionCategoryResponse>)

    /**
     * Page size comes before page number here, as in getRequisitionsByStatus and getDeskHistory.
     */
    fun getRequisitions(pageLimit: Int, page: Int, callback: OnRequestComplete<RequisitionResponse>)

    fun getRequisitionById(id: String, callback: OnRequestComplete<Requisition>)

    fun getCardTypes(callback: OnRequestComplete<CardTypeResponse>)

    fun getPump(pumpCode: String, callback: OnRequestComplete<Pump>)

    /**
     * The type argument is Void, which has no instances, so onSuccess can only receive null;
     * success means completion alone.
     */
    fun authorizePump(model: PumpAuthorizeRequest, callback: OnRequestComplete<Void>)

    fun getRecentBeneficiaries(type: String, callback: OnRequestComplete<RecentBeneficiaryResponse>)

    /**
     * Returns a bare List, whereas getRequisitions returns a RequisitionResponse wrapper for the
     * same kind of records.
     */
    fun getRequisitionsByStatus(status: String, pageLimit: Int, page: Int, callback: OnRequestComplete<List<RequisitionByStatusResponse>>)

    fun getRequisitionSummary(callback: OnRequestComplete<RequisitionSummaryResponse>)

    fun raiseRequisition(request: RequisitionRequest, callback: OnRequestComplete<Requisition>)

    fun confirmEmail(request: ConfirmEmailRequest,
                     onRequestComplete: OnRequestComplete<RemisError>)

    fun resendActivationEmail(email: String,
                              onRequestComplete: OnRequestComplete<BaseResponse<ResendActivationResponse>>)

    /**
     * amount is a Double, so fractional amounts pass unchanged; the same holds for loadCard,
     * unloadCard and getVoucherRate.
     */
    fun getFundDetails(walletId: String, amount: Double, onRequestComplete: OnRequestComplete<CardFundDetailsResponse>)

    fun getCountries(onRequestComplete: OnRequestComplete<CountryResponse>)

    fun getVoucherByPin(pin: String, onRequestComplete: OnRequestComplete<BaseResponse<Voucher>>)

    fun getCountryStates(country: String, onRequestComplete: OnRequestComplete<StateResponse>)

    fun createVoucher(id: String, request: VoucherRequest, onRequestComplete: OnRequestComplete<MessageResponse>)

    /**
     * The part is non-null here, unlike in updateProfile and verifyIdentity, where a file may be
     * left out.
     */
    fun uploadFile(file: MultipartBody.Part, onRequestComplete: OnRequestComplete<FileResponse>)

    /**
     * Takes the date of birth as a string with no format checked by the type. The result type is
     * shared with validatePhone below.
     */
    fun verifyBVN(bvn: String, dob: String, phone: String, onRequestComplete: OnRequestComplete<BaseResponse<BVNVerificationResponse>>)

    /**
     * identityType is a bare Int code. The file part may be null when only the number is sent.
     */
    fun verifyIdentity(file: MultipartBody.Part?, identityType: Int, identityNumber: String, onRequestComplete: OnRequestComplete<MessageResponse>)

    fun validatePhone(phone: String, onRequestComplete: OnRequestComplete<BaseResponse<BVNVerificationResponse>>)

    fun getKYCStatus(onRequestComplete: OnRequestComplete<BaseResponse<KYCResponse>>)

    fun getBanks(onRequestComplete: OnRequestComplete<List<Bank>>)

    fun getVouchers(onRequestComplete: OnRequestComplete<VoucherResponse>)

    fun getFxRate(onRequestComplete: OnRequestComplete<BaseResponse<FxRateResponse>>)

    fun getSavedBeneficiaries(type: String, onRequestComplete: OnRequestComplete<List<BankBeneficiary>>)

    fun getAccount(accountNumber: String, bankCode: String, onRequestComplete: OnRequestComplete<VerifyAccountResponse>)

    fun sendToBank(model: SendToBankModel, onRequestComplete: OnRequestComplete<TransactionResponse>)

    fun getCards(onRequestComplete: OnRequestComplete<BaseResponse<List<Card>>>)

    fun getAccountDetails(walletId: String, onRequestComplete: OnRequestComplete<AccountDetailsResponse>)

    /**
     * loadCard and unloadCard have the same signature and result type, so calling the wrong one
     * compiles and still fits the same callback.
     */
    fun loadCard(cardId: String, amount: Double,
                 onRequestComplete: OnRequestComplete<BaseResponse<CardFundResponse>>)

    fun unloadCard(cardId: String, amount: Double,
                 onRequestComplete: OnRequestComplete<BaseResponse<CardFundResponse>>)

    fun sendToRemis(model: PayRemis, onRequestComplete: OnRequestComplete<TransactionResponse>)

    fun getRecipientWallets(phoneNumber: String, type: String, onRequestComplete: OnRequestComplete<List<WalletResponse>>)

    fun forgetPassword(email: String, onRequestComplete: OnRequestComplete<BaseResponse<String>>)

    /**
     * declineRequisition takes the same id and RequestComment arguments, so the two calls differ
     * only in which method is invoked.
     */
    fun approveRequisition(id: String, comment: RequestComment, callback: OnRequestComplete<MessageResponse>)

    fun getCurrentDesk(callback: OnRequestComplete<List<RequisitionDesk>>)

    fun reconcileRequisition(request: ReconciliationRequest, callback: OnRequestComplete<Requisition>)

    fun buyAirtime(request: AirtimeRequest, callback: OnRequestComplete<MessageResponse>)

    fun declineRequisition(id: String, comment: RequestComment, callback: OnRequestComplete<MessageResponse>)

    fun getDeskHistory(pageLimit: Int, page: Int, callback: OnRequestComplete<RequisitionDeskHistoryResponse>)

    fun requestNewCard(request: CardRequest, callback: OnRequestComplete<MessageResponse>)

    fun requestStaffCard(request: CardStaffRequest, callback: OnRequestComplete<MessageResponse>)

    /**
     * The PayBillRequest carries the user's PIN along with the amounts. The result is wrapped in
     * BaseResponse around a PayBillResponse.
     */
    fun payBill(request: PayBillRequest, callback: OnRequestComplete<BaseResponse<PayBillResponse>>)

    fun getBillCategories(category: String, callback: OnRequestComplete<List<BillCategory>>)

    fun requestTrip(request: TripRequest, callback: OnRequestComplete<RequestTripResponse>)

    fun getVoucherRate(type: String, amount: Double, callback: OnRequestComplete<VoucherRateResponse>)

    fun deleteTrip(id: String, callback: OnRequestComplete<MessageResponse>)

    /**
     * Three String identifiers are positional, so their order must match item code, then biller
     * code, then customer id.
     */
    fun validateBill(itemCode: String, billerCode: String, customerId: String, callback: OnRequestComplete<BillValidationResponse>)

    fun verifyPhone(model: PhoneValidationRequest, callback: OnRequestComplete<MessageResponse>)

    /**
     * setUpPIN, isPinSetUp and changePIN key the PIN by username. The card PIN calls below key it
     * by card id or card number.
     */
    fun setUpPIN(username: String, pin: String, callback: OnRequestComplete<MessageResponse>)

    fun isPinSetUp(username: String, callback: OnRequestComplete<MessageResponse>)

    fun changePIN(username: String, oldPin: String, newPin: String, callback: OnRequestComplete<MessageResponse>)

    fun setVirtualCardPin(cardId: String, pin: String, callback: OnRequestComplete<MessageResponse>)

    /**
     * The name differs from changePIN above only in letter case: this one works on a card by its
     * id and completes with a Void payload.
     */
    fun changePin(cardId: String, request: ChangePinRequest, callback: OnRequestComplete<Void>)

    /**
     * Uses the card number, not the card id, and reuses ChangePinRequest as its body.
     */
    fun activateCard(cardNumber: String, request: ChangePinRequest, callback: OnRequestComplete<Void>)

    fun changePassword(request: ChangePasswordRequest, callback: OnRequestComplete<PasswordChangeResponse>)
}
