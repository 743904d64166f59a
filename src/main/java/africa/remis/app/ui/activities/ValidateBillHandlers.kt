/*
 * Adapts ValidateBill's event callbacks to the handler objects. Each function pulls its inputs out
 * of one string-keyed map by cast, then either sets the bill form's MutableState holders directly
 * or builds a handler object and invokes it at once. Because the holders are shared, a change one
 * handler makes, such as clearing validated, is seen by the next handler and by the screen. A
 * missing key or a value of another type fails at its cast with an exception; the file-wide
 * UNCHECKED_CAST suppression covers the generic casts.
 */
@file:Suppress("UNCHECKED_CAST")

package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BillValidationResponse
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

// ValidateBill hands each handler its values and state holders in a map, under their own names.

private fun dialogRef(parms: Map<String, Any?>) =
    Ref.ObjectRef<MutableState<Boolean>>().apply { element = parms["showDialog"] as MutableState<Boolean> }

/**
 * Runs when ValidateBill opens: a package with its own amount keeps it fixed, one without (0) has
 * the amount typed in, starting from an empty field.
 */
internal fun validateBillStart(parms: Map<String, Any?>) {
    val amount = parms["amount"] as Double
    val billAmount = parms["billAmount"] as MutableState<String>
    (parms["amountEnabled"] as MutableState<Boolean>).value = amount <= 0
    // The field is cleared only when it still shows the package price as text. For example, amount
    // 0.0 enables the field, and a field holding "0.0" becomes empty. Amount 500.0 disables the
    // field and leaves its text alone.
    if (amount <= 0 && billAmount.value == "$amount") billAmount.value = ""
}

/**
 * A changed customer id needs validating again. The button needs an id; mobile data, which is not
 * validated, also needs an amount.
 */
internal fun validateBillInputChanged(parms: Map<String, Any?>) {
    // Each edit clears validated and customerName, so a name found for an earlier id is not shown
    // beside the new one, and the id must be validated again.
    val input = parms["input"] as String
    // The category match ignores case, so "Mobile_Data" also counts as mobile data and gets the
    // Proceed label.
    val mobileData = (parms["category"] as String).equals("mobile_data", ignoreCase = true)
    (parms["customerId"] as MutableState<String>).value = input
    (parms["validated"] as MutableState<Boolean>).value = false
    (parms["customerName"] as MutableState<String>).value = ""
    (parms["buttonText"] as MutableState<String>).value = if (mobileData) "Proceed" else "Validate"
    (parms["enabled"] as MutableState<Boolean>).value =
        input.isNotEmpty() && (!mobileData || (parms["amountDec"] as MutableState<Double>).value > 0)
}

/**
 * In this handler's map, amount is the typed text as a String, not the Double that
 * validateBillStart reads under the same key.
 */
internal fun validateBillAmountChanged(parms: Map<String, Any?>) {
    AmountChangeHandler(
        parms["billAmount"] as MutableState<String>,
        parms["amountDec"] as MutableState<Double>,
        parms["customerId"] as MutableState<String>,
        parms["responseData"] as MutableState<BillValidationResponse?>,
        parms["enabled"] as MutableState<Boolean>,
    )(parms["amount"] as String)
}

/**
 * Builds the pay-button handler from the form's holders and this activity, then runs it right
 * away; a new handler is built on every click.
 */
internal fun RemisBuyActivity.validateBillSubmit(parms: Map<String, Any?>) {
    PayButtonClick(
        parms["category"] as String,
        this,
        parms["billerName"] as String,
        parms["activityResultLauncher"] as ManagedActivityResultLauncher<Intent, ActivityResult>,
        parms["itemCode"] as String,
        parms["billerCode"] as String,
        parms["amountDec"] as MutableState<Double>,
        parms["customerId"] as MutableState<String>,
        parms["customerName"] as MutableState<String>,
        parms["validated"] as MutableState<Boolean>,
        parms["responseData"] as MutableState<BillValidationResponse?>,
        parms["amountEnabled"] as MutableState<Boolean>,
        parms["enabled"] as MutableState<Boolean>,
        parms["isLoading"] as MutableState<Boolean>,
        parms["buttonText"] as MutableState<String>,
    )()
}

internal fun RemisBuyActivity.validateBillPinResult(parms: Map<String, Any?>) {
    ValidateBillPinResultHandler(
        parms["billerName"] as String,
        parms["category"] as String,
        this,
        parms["enabled"] as MutableState<Boolean>,
        parms["isLoading"] as MutableState<Boolean>,
        parms["customerId"] as MutableState<String>,
        parms["amountDec"] as MutableState<Double>,
        parms["responseData"] as MutableState<BillValidationResponse>,
        parms["customerName"] as MutableState<String>,
        dialogRef(parms),
        parms["responseMessage"] as MutableState<String>,
        parms["responseTitle"] as MutableState<String>,
    )(parms["result"] as ActivityResult)
}

/**
 * dialogRef wraps the showDialog holder in a Ref.ObjectRef, the shape that both the dismiss and
 * pin-result handlers take.
 */
internal fun RemisBuyActivity.validateBillDismiss(parms: Map<String, Any?>) {
    ValidateBillDismissAction(dialogRef(parms), this)()
}
