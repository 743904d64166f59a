/*
 * Draws a bottom-sheet step that asks the user to confirm a fuel purchase for the amount held in
 * shared state, then runs the payment and buy sequence through the hosting NavigationActivity. The
 * sheet content reads the amount, enabled, isLoading and transactionId states owned by the caller,
 * so changes there recompose it. Confirm sets off a fixed nested chain: show progress, close the
 * sheet, check the session, authorize the payment, then call buyFuel with the resulting
 * transaction id. Cancel only closes the sheet.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.ui.theme.fonts as Fonts
import africa.remis.app.ui.theme.primaryColor as PrimaryColor
import africa.remis.app.ui.theme.white as White
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds no state of its own: every MutableState is supplied and owned by the caller, and buyFuel
 * writes the new transaction id back through the transactionId state.
 */
internal class FuelSmartSheetContent(
    private val amount: MutableState<Double>,
    private val enabled: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val activity: NavigationActivity,
    private val pinActivityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val transactionId: MutableState<String>
) {

    /**
     * Declared as an extension on ColumnScope, so it can only be called from inside a Column, such
     * as a sheet's content slot.
     */
    @Composable
    fun ColumnScope.Content() {
        // Only the top corners are rounded (30.dp), which suits a panel rising from the bottom
        // edge of the screen.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(
                    color = White,
                    shape = RoundedCornerShape(
                        topStart = 30.dp,
                        topEnd = 30.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A short grey bar 70.dp wide and 4.dp thick, centered; its 30.dp vertical padding
            // also spaces the title below it.
            Divider(
                color = Color(0xFFC5C5C5),
                thickness = 4.dp,
                modifier = Modifier
                    .width(70.dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 30.dp)
            )

            RemisText(
                text = "Confirm Amount",
                color = colorResource(id = R.color.label_color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
            )

            // Side and top padding applies to the message and both buttons, but not to the title
            // above, which spans the full width.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The scrollable column keeps the message and buttons reachable when the sheet is
                // shorter than its content; spacedBy puts 20.dp between the message and each
                // button.
                Column(
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 20.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Two span styles share size and font family and differ in color and
                        // weight, so only the amount stands out in the sentence.
                        val black = SpanStyle(
                            color = colorResource(id = R.color.label_color),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = Fonts
                        )

                        val green = SpanStyle(
                            color = PrimaryColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = Fonts
                        )

                        Text(
                            buildAnnotatedString {
                                withStyle(black) {
                                    append("You are about to buy fuel worth ")
                                }
                                // The amount is read from amount.value at composition time, so the
                                // text follows any later change to the shared state; the
                                // formatting of the number is left to
                                // Utility.numberToDecimalThousand.
                                withStyle(green) {
                                    append(
                                        "NGN ${
                                            Utility.numberToDecimalThousand(
                                                amount.value
                                            )
                                        }"
                                    )
                                }

                                // The leading newline puts the prompt on its own line, and the
                                // 25.sp lineHeight spaces the two lines.
                                withStyle(black) {
                                    append("\nPlease confirm to proceed")
                                }
                            },
                            letterSpacing = 0.39.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 25.sp,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth()
                        )
                    }

                    // Enabled only when enabled is true and isLoading is false; for example
                    // enabled=true with isLoading=true gives a disabled button with the
                    // disabled_button border and the label "Processing...".
                    Button(
                        onClick = {
                            activity.apply {
                                // Progress is shown before anything else so the user gets feedback
                                // while the sheet closes and the session is checked.
                                showHideProgress(true)
                                // Each later step runs inside the callback of the step before it,
                                // so payment authorization starts only after closeBottomSheet
                                // invokes its callback.
                                closeBottomSheet {
                                    // The boolean that checkSession passes back decides whether
                                    // the PIN launcher is given as returnResult; when it is false,
                                    // null is passed instead.
                                    checkSession(pinActivityResult) {
                                        // If authorization fails, onFail hides the progress that
                                        // was shown above; the success lambda receives the payment
                                        // result as it.
                                        showPaymentAuthorizationActivity(
                                            returnResult = if (it) pinActivityResult else null,
                                            description = "Pay for Fuel Purchase",
                                            onFail = { showHideProgress(false) },
                                            expectedAmount = amount.value,
                                            type = TransactionType.PAYMENT,
                                            visibleToUser = false
                                        ) {
                                            // The payment result is logged and then turned into a
                                            // string to serve as the purchase's transactionId.
                                            logger.info("Payment completed: $it")
                                            // The request carries the same amount that was shown
                                            // and authorized, read again from amount.value at this
                                            // point.
                                            buyFuel(
                                                request = BuyFuelRequest(
                                                    tags = Utility.TAG,
                                                    amount = amount.value,
                                                    transactionId = it.toString()
                                                ),
                                                transactionIdState = transactionId
                                            )

                                        }
                                    }
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(5.dp)
                            .height(48.dp),
                        enabled = enabled.value && !isLoading.value,
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp
                        ),
                        border = BorderStroke(
                            width = 2.dp,
                            color = if (enabled.value && !isLoading.value) colorResource(id = R.color.primaryColor) else colorResource(id = R.color.disabled_button)
                        ),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = PrimaryColor,
                            contentColor = White,
                            disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                            disabledContentColor = colorResource(id = R.color.disabled_button_text)
                        )
                    ) {
                        // Passing the state itself, not its value, lets the label read isLoading
                        // inside its own scope and switch text while a payment is in progress.
                        ConfirmLabel(isLoading)
                    }

                    // Unlike Confirm, Cancel depends only on enabled, so it stays usable while
                    // isLoading is true.
                    Button(
                        onClick = {
                            activity.apply {
                                // The empty callback means cancelling only closes the sheet and
                                // starts no further step.
                                closeBottomSheet {

                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(5.dp)
                            .height(48.dp),
                        enabled = enabled.value,
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            disabledElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp
                        ),
                        border = BorderStroke(
                            width = 1.dp,
                            color = if (enabled.value) PrimaryColor else colorResource(id = R.color.disabled_button_text)
                        ),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = White,
                            contentColor = PrimaryColor,
                            disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                            disabledContentColor = colorResource(id = R.color.disabled_button_text)
                        )
                    ) {
                        cancelLabel()
                    }
                }
            }
        }
    }
}

/** The confirm button's label, which shows that the payment is under way. */
@Composable
internal fun ConfirmLabel(isLoading: MutableState<Boolean>) {
    // Reads isLoading.value, so the label shows "Processing..." while loading and "Confirm"
    // otherwise.
    TextActive(if (isLoading.value) "Processing..." else "Confirm")
}

/** The cancel button's label. */
@Composable
internal fun cancelLabel() {
    TextActive("Cancel")
}
