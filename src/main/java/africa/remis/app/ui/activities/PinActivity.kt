/*
 * Collects a four-digit transaction PIN and hands it back to the launching activity as an activity
 * result. onCreate reads the transaction details from the Intent into fields, loads the stored
 * User and sets a Compose screen built by PinView. PinView's shuffled keypad appends digits to a
 * remembered text state and calls its done callback once four are entered. That callback runs
 * processPin, which may first go through a biometric registration step, then stores the digits in
 * pin2Return and calls returnPin. returnPin finishes with RESULT_OK and a "PIN" extra, or with
 * RESULT_CANCELED when the value is empty.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.components.RemisApplication
import africa.remis.app.store.DataManager
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.colorOnGray_00
import africa.remis.app.ui.theme.fonts
import africa.remis.app.ui.theme.gray_01
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

/**
 * Reads the extras "title", "transactionType", "currency" and "amount", plus either the bill
 * extras or "recipient" depending on the type. The summary texts in PinView read these fields, so
 * onCreate must fill them before setContent composes.
 */
class PinActivity : FragmentActivity() {

    /**
     * Taken from the "amount" extra, 0.0 when absent, and shown through
     * Utility.numberToDecimalThousand in every summary text.
     */
    var amount = 0.0
    /**
     * Read only for types other than bill_payment and fuel_smart, so it stays empty for those two.
     * The default and airtime summaries print it as is, even when empty.
     */
    var recipient = ""
    var currency = ""
    /**
     * Loaded in onCreate and dereferenced with !! during composition and in processPin, so it must
     * be non-null by the time setContent runs.
     */
    var user: User? = null
    lateinit var title: String
    /**
     * Matched ignoring case when onCreate picks which extras to read, but matched exactly when
     * choosing the icon and the summary text. "Bill_Payment" would therefore read the bill extras
     * yet show the default summary.
     */
    lateinit var transactionType: String
    /**
     * The value returnPin sends back; an empty string means cancel. It is lateinit, so every path
     * has to assign it before calling returnPin or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pin2Return: String

    /**
     * Reassigned from LocalContext on every composition of PinView. processPin uses it too, which
     * works because processPin only runs from PinView's done callback, after a composition has set
     * it.
     */
    lateinit var activity: FragmentActivity

    /**
     * Bill-payment fields are read from the Intent only when transactionType is bill_payment. In
     * billStart, fee adds a fee line only when it is above 0.0.
     */
    var biller = ""
    var customerId = ""
    var customerName = ""
    var fee = 0.0

    /**
     * Filled by netComponent.inject(this) in onCreate, and used to load the user and to persist
     * the updated one in processPin.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * Created inside setContent, so it can only be read after the first composition. Both the
     * PIN-setup check and the dialog read it.
     */
    lateinit var showDialog: MutableState<Boolean>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come first because User.getUser below reads the lateinit dataManager.
        val netComponent = (application as RemisApplication).netComponent
        netComponent.inject(this)
        netComponent.injectDataManager(dataManager)

        // Missing string extras become "" and a missing amount becomes 0.0, so later code never
        // sees null.
        title = intent.getStringExtra("title") ?: ""
        transactionType = intent.getStringExtra("transactionType") ?: ""
        currency = intent.getStringExtra("currency") ?: ""
        amount = intent.getDoubleExtra("amount", 0.0)

        // Bill payment carries customer, biller and fee. fuel_smart reads no recipient, and its
        // summary uses only the amount. Any other type reads "recipient".
        if (transactionType.equals("bill_payment", true)) {
            customerId = intent.getStringExtra("customerId") ?: ""
            customerName = intent.getStringExtra("customerName") ?: ""
            biller = intent.getStringExtra("biller") ?: ""
            fee = intent.getDoubleExtra("fee", 0.0)
        } else {
            if (!transactionType.equals("fuel_smart", true)) {
                recipient = intent.getStringExtra("recipient") ?: ""
            }
        }

        user = User.getUser(dataManager)

        setContent {
            // remember keeps one flag across recompositions. Without it, each recomposition would
            // build a new false state and drop the dialog.
            showDialog = remember {
                mutableStateOf(false)
            }
            // Only bank_pay gets a different icon. remis_pay, fuel_smart and any other type, for
            // example "airtime", fall through to ic_logo.
            val image = if (transactionType == "remis_pay" || transactionType == "fuel_smart") R.drawable.ic_logo
            else if (transactionType == "bank_pay") R.drawable.ic_bank_transfer_primary
            else R.drawable.ic_logo

            // Runs on every composition. While isPinSetup is false it clears pin2Return and raises
            // the dialog again, so the cancel path always has an empty value ready.
            if (!user!!.isPinSetup) {
                pin2Return = ""
                showDialog.value = true
            }
            // The keypad is always composed, even while the setup dialog is shown on top of it.
            PinView(
                title,
                image
            ) {
                // processPin's done takes no argument, so the `it` inside refers to the four-digit
                // string PinView passed in. This is the only place a non-empty value reaches
                // pin2Return.
                processPin(it){
                    pin2Return = it
                    returnPin()
                }
            }

            // The lambda passed last clears pin2Return and calls returnPin, which finishes with
            // RESULT_CANCELED and an empty "PIN" extra.
            if (showDialog.value) {
                AlertDialog(Modifier, showDialog, "Setup PIN", "Transaction PIN has not been setup. Kindly go to the profile section to setup PIN", true, "Cancel", "Ok", {
                    pin2Return = ""
                    returnPin()
                })
            }
        }
    }

    /**
     * Also reached from the NavBar back action in PinView. It returns RESULT_CANCELED with an
     * Intent that carries no "PIN" extra.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * Builds the result from pin2Return and finishes the activity. For example, "4821" is passed
     * through Utility.padPassword and returned with RESULT_OK under "PIN", while "" is returned
     * unchanged with RESULT_CANCELED.
     */
    fun returnPin() {
        val i = Intent()

        // Padding is applied only to non-empty values, so the cancel value stays empty and the
        // check below still selects RESULT_CANCELED for it.
        if (pin2Return.isNotEmpty()) {
            pin2Return = Utility.padPassword(pin2Return)
        }
        i.putExtra("PIN", pin2Return)

        if (pin2Return.isEmpty()) {
            setResult(Activity.RESULT_CANCELED, i)
        } else {
            setResult(Activity.RESULT_OK, i)
        }
        finish()
    }

    /**
     * Builds the whole PIN screen: nav bar, icon, a summary chosen by transactionType, four
     * progress dots and a keypad. done receives the four entered digits, or the stored encyptedPin
     * when the biometric button succeeds.
     */
    @Composable
    fun PinView(
        title: String,
        @DrawableRes drawableId: Int = R.drawable.ic_logo,
        done: (String) -> Unit,
    ) {
        // The !! throws if the composition's context is not a FragmentActivity. Here the context
        // is this activity, so the cast succeeds.
        activity = (LocalContext.current as? FragmentActivity)!!
        // Holds the digits entered so far. Its length drives the dot colours and the four-digit
        // limit on the keys.
        val text = remember {
            mutableStateOf("")
        }

        // The keypad digits are shuffled once and kept across recompositions
        val numbers = remember {
            listOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9").shuffled()
        }

        // The default summary, used for every type not matched in the when below, such as
        // remis_pay and bank_pay. It reads "You are about to send <currency> <amount> to" followed
        // by the recipient on a new line.
        val start = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.label_color),
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)) {
                append("You are about to send ")
            }
            withStyle(SpanStyle(
                color = primaryColor, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fonts)) { append("$currency ${Utility.numberToDecimalThousand(amount)}") }

            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.label_color),
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)) {
                append(" to\n")
            }

            withStyle(
                SpanStyle(
                    color = primaryColor,
                fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fonts)) {
                append("$recipient")
            }
        }

        // Bill summary: biller, customerId and amount, without the currency. The fee line is
        // appended only when fee > 0.0, so a fee of 0.0 shows no fee line.
        val billStart = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.label_color),
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)) {
                append("You are about to pay ")
            }
            withStyle(SpanStyle(
                color = primaryColor, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fonts)) { append("$biller") }

            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.label_color),
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)) {
                append(" for ")
            }

            withStyle(
                SpanStyle(
                    color = primaryColor,
                fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fonts)) {
                append("$customerId")
            }

            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.label_color),
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)) {
                append(" worth\n")
            }

            withStyle(SpanStyle(
                color = primaryColor, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fonts)) { append("${Utility.numberToDecimalThousand(amount)}") }

            if (fee > 0.0) {
                withStyle(
                    SpanStyle(
                        color = colorResource(id = R.color.label_color),
                        fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)) {
                    append("\nTransaction Fee: ")
                }

                withStyle(SpanStyle(
                    color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fonts)) {
                    append("${Utility.numberToDecimalThousand(fee)}")
                }
            }
        }

        // Fuel summary with a fixed "NGN" prefix, so the currency field is not used for this type.
        val fuelStart = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.label_color),
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)) {
                append("You are about to consume fuel worth\n")
            }

            withStyle(SpanStyle(
                color = primaryColor, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fonts)) {
                append("NGN ${Utility.numberToDecimalThousand(amount)}")
            }
        }

        // Airtime summary naming the recipient and the amount with its currency. All four
        // summaries are rebuilt on every composition, but only one is displayed.
        val airtimeStart = buildAnnotatedString {
            withStyle(SpanStyle(
                color = colorResource(id = R.color.label_color),
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)) {
                append("You are about to recharge ")
            }
            withStyle(SpanStyle(
                color = primaryColor, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fonts)) {
                append("$recipient")
            }
            withStyle(SpanStyle(
                color = colorResource(id = R.color.label_color),
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)) {
                append(" with airtime worth\n")
            }
            withStyle(SpanStyle(
                color = primaryColor, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = fonts)) {
                append("$currency ${Utility.numberToDecimalThousand(amount)}")
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white),
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Back goes through onBackPressed, which finishes with RESULT_CANCELED.
                NavBar(text = title, centered = true, back = {
                    onBackPressed()
                }, isSupport = false)

                Box(modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.CenterHorizontally), contentAlignment = Alignment.Center) {
                    Image(painter = painterResource(id = drawableId), contentDescription = null, modifier = Modifier
                        .height(35.dp)
                        .width(35.dp))

                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Exact string match. Any value other than these three, including different
                    // letter case, shows the default start text.
                    val chosenTransaction = when (transactionType) {
                       "bill_payment" -> billStart
                        "fuel_smart" -> fuelStart
                        "airtime" -> airtimeStart
                        else -> start
                    }

                    Text(text = chosenTransaction, modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(), textAlign = TextAlign.Center, lineHeight = 25.sp, letterSpacing = 0.39.sp)

                    RemisText(text = "please enter your pin to confirm", modifier = Modifier.align(
                        Alignment.CenterHorizontally), color = gray_07, size = 14.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                }
                Box(modifier = Modifier
                    .padding(vertical = 20.dp)
                    .align(Alignment.CenterHorizontally)
                    .background(gray_01, RoundedCornerShape(20.dp)), contentAlignment = Alignment.TopStart) {
                    Row(
                        modifier = Modifier.padding(horizontal = 30.dp, vertical = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        // Dot i is filled once at least i digits are entered. For example, with
                        // text "48", dots 1 and 2 use primaryColor and dots 3 and 4 stay
                        // colorOnGray_00.
                        for (i in 1..4) {
                            val color = if (text.value.length >= i) primaryColor else colorOnGray_00
                            Box(modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(10.dp)
                                .background(color, CircleShape), contentAlignment = Alignment.Center) { }
                        }
                    }
                }
                Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {

                        // Every digit key follows this pattern: append only while fewer than 4
                        // digits exist, and call done exactly when the length reaches 4. Taps
                        // after that are ignored, and text is not cleared, so the four dots stay
                        // filled until the activity finishes.
                        RemisText(text = numbers[0], modifier = Modifier
                            .padding(20.dp)
                            .clickable {
                                if (text.value.length < 4) {
                                    text.value += numbers[0]
                                    if (text.value.length == 4) {
                                        done(text.value)
                                    }
                                }
                            }, color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)

                        RemisText(text = numbers[1], modifier = Modifier
                            .padding(20.dp)
                            .clickable {
                                if (text.value.length < 4) {
                                    text.value += numbers[1]
                                    if (text.value.length == 4) {
                                        done(text.value)
                                    }
                                }
                            }, color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)

                        RemisText(text = numbers[2], modifier = Modifier
                            .padding(20.dp)
                            .clickable {
                                if (text.value.length < 4) {
                                    text.value += numbers[2]
                                    if (text.value.length == 4) {
                                        done(text.value)
                                    }
                                }
                            }, color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                    }
                    // Keys are laid out from the shuffled list in rows of three: indices 0–2, 3–5
                    // and 6–8. The last row holds the biometric slot, index 9 and backspace.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                        RemisText(text = numbers[3], modifier = Modifier
                            .padding(20.dp)
                            .clickable {
                                if (text.value.length < 4) {
                                    text.value += numbers[3]
                                    if (text.value.length == 4) {
                                        done(text.value)
                                    }
                                }
                            }, color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)

                        RemisText(text = numbers[4], modifier = Modifier
                            .padding(20.dp)
                            .clickable {
                                if (text.value.length < 4) {
                                    text.value += numbers[4]
                                    if (text.value.length == 4) {
                                        done(text.value)
                                    }
                                }
                            }, color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)

                        RemisText(text = numbers[5], modifier = Modifier
                            .padding(20.dp)
                            .clickable {
                                if (text.value.length < 4) {
                                    text.value += numbers[5]
                                    if (text.value.length == 4) {
                                        done(text.value)
                                    }
                                }
                            }, color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                    }
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                        RemisText(text = numbers[6], modifier = Modifier
                            .padding(20.dp)
                            .clickable {
                                if (text.value.length < 4) {
                                    text.value += numbers[6]
                                    if (text.value.length == 4) {
                                        done(text.value)
                                    }
                                }
                            }, color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)

                        RemisText(text = numbers[7], modifier = Modifier
                            .padding(20.dp)
                            .clickable {
                                if (text.value.length < 4) {
                                    text.value += numbers[7]
                                    if (text.value.length == 4) {
                                        done(text.value)
                                    }
                                }
                            }, color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)

                        RemisText(text = numbers[8], modifier = Modifier
                            .padding(20.dp)
                            .clickable {
                                if (text.value.length < 4) {
                                    text.value += numbers[8]
                                    if (text.value.length == 4) {
                                        done(text.value)
                                    }
                                }
                            }, color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                    }
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {

                        // The biometric button appears only when the device can authenticate, the
                        // user has biometricPin enabled and encyptedPin is non-empty. Otherwise an
                        // empty 28dp box keeps the row's spacing the same.
                        if (Utility.canAuthenticateBiometric(activity) && user!!.biometricPin && user != null && user!!.encyptedPin.isNotEmpty()) {
                            Image(painter = painterResource(id = R.drawable.ic_biometric), contentDescription = "biometric", modifier = Modifier
                                .clickable {
                                    // Below API 23 a tap on the biometric button does nothing.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // These shared Common fields are written immediately
                                        // before each authenticate call. processPin writes a
                                        // different subtitle for registration, so each call sets
                                        // its own text.
                                        Common.BIOMETRIC_TITLE = "Biometric PIN Verification"
                                        Common.BIOMETRIC_SUBTITLE = "Verify PIN using your biometric credential"
                                        Utility.authenticate(activity, false) { success ->
                                            if (success && user != null) {
                                                // On success, the stored encyptedPin replaces any
                                                // typed digits and done is called directly, without
                                                // the four-digit check. Because encyptedPin is
                                                // non-empty here, processPin then skips registration
                                                // and calls done at once.
                                                text.value = user!!.encyptedPin
                                                done(text.value)
                                            }
                                        }
                                    }
                                }
                                .align(Alignment.CenterVertically)
                                .height(28.dp)
                                .width(28.dp))
                        } else {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .height(28.dp)
                                    .width(28.dp)
                            )
                        }

                        RemisText(text = numbers[9], modifier = Modifier
                            .padding(20.dp)
                            .clickable {
                                if (text.value.length < 4) {
                                    text.value += numbers[9]
                                    if (text.value.length == 4) {
                                        done(text.value)
                                    }
                                }
                            }, color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)

                        // remember(text) keeps the same click lambda across recompositions while
                        // the text state object is unchanged. On an empty entry the tap does
                        // nothing.
                        RemisText(text = "<", modifier = Modifier
                            .padding(20.dp)
                            .clickable(onClick = remember(text){
                                {
                                    if (text.value.isNotEmpty()) {
                                        text.value = text.value.dropLast(1)
                                    }
                                }
                            }), color = primaryColor, size = 20.sp, weight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                    }
                }
            }
        }
    }

    /**
     * Runs the registration step when needed, then calls done. Registration happens only on API
     * 23+ when biometricPin is enabled but encyptedPin is still empty. done is called in every
     * branch, either immediately or from the authenticate callback.
     */
    fun processPin(pin: String, done: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // First biometric use: register the credential and keep the PIN for later verification
            if (user!!.biometricPin && user != null && user!!.encyptedPin.isEmpty()) {
                Common.BIOMETRIC_TITLE = "Biometric PIN Verification"
                Common.BIOMETRIC_SUBTITLE = "Register your biometric credential for future use"
                Utility.authenticate(activity,true, pin) {
                    if (it && user != null) {
                        user!!.encyptedPin = pin
                        User.updateUser(dataManager, user!!)
                    }

                    done()
                }
            }
            else done()
        }
        else done()
    }


    /**
     * Plain read and write of a MutableState<String> value. They add nothing beyond state.value
     * itself.
     */
    companion object {
        fun readPin(state: MutableState<String>): String = state.value
        fun writePin(state: MutableState<String>, value: String) { state.value = value }
    }
}

/**
 * Extension form that forwards to the companion readPin.
 */
fun MutableState<String>.readPin(): String = PinActivity.readPin(this)

/**
 * Extension form that forwards to the companion writePin, so the write triggers the usual Compose
 * state update.
 */
fun MutableState<String>.writePin(value: String) = PinActivity.writePin(this, value)
