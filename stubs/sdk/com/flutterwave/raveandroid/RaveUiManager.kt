// Stand-in for the Flutterwave Rave Android SDK (not served by a registry here). A payment service
// is not rebuilt, so this one answers unpaid: initialize() starts RavePayActivity for request code
// 4199, which finishes at once with RESULT_CANCELLED. The payment details are not kept.
package com.flutterwave.raveandroid

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class RaveUiManager(private val activity: Activity) {
    fun setAmount(amount: Double) = this
    fun setCurrency(currency: String) = this
    fun setEmail(email: String?) = this
    fun setfName(firstName: String?) = this
    fun setlName(lastName: String?) = this
    fun setPublicKey(publicKey: String) = this
    fun setEncryptionKey(encryptionKey: String?) = this
    fun setTxRef(txRef: String) = this
    fun setPhoneNumber(phoneNumber: String?, displayPhoneNumber: Boolean) = this
    fun allowSaveCardFeature(allow: Boolean) = this
    fun onStagingEnv(staging: Boolean) = this
    fun shouldDisplayFee(display: Boolean) = this
    fun showStagingLabel(show: Boolean) = this
    fun acceptUssdPayments(accept: Boolean) = this
    fun acceptCardPayments(accept: Boolean) = this
    fun acceptBankTransferPayments(accept: Boolean) = this

    fun initialize() {
        activity.startActivityForResult(Intent(activity, RavePayActivity::class.java), 4199)
    }
}

/** The payment screen: it takes no payment and returns RESULT_CANCELLED with an empty result. */
class RavePayActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELLED, Intent())
        finish()
    }

    companion object {
        const val RESULT_SUCCESS = RESULT_FIRST_USER
        const val RESULT_ERROR = RESULT_FIRST_USER + 1
        const val RESULT_CANCELLED = RESULT_FIRST_USER + 2
    }
}
