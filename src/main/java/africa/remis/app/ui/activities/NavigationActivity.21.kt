package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.network.models.response.Card
import africa.remis.app.ui.theme.Black
import africa.remis.app.ui.theme.PrimaryColor
import africa.remis.app.ui.theme.White
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {
    /**
     * Form for funding a card or sending money from it. The parsed amount goes to done only when
     * positive and nothing is processing. done(false, "", 0.0) signals Cancel.
     */
    @Composable
    fun CardFundForm(moneyIn: Boolean, 
            processing: Boolean,
            fxRate: Double,
            card: Card,
            walletCurrency: String, done: (Boolean,   
                    String, Double) -> Unit){


        // All four values use remember, not rememberSaveable, so they survive recomposition but
        // reset when the activity is recreated.
        val readyCall = remember { mutableStateOf(false) }
        val enteredAmount = remember { mutableStateOf("") }
        val totalAmount = remember { mutableStateOf(0.0) }
        val fxAmount = remember { mutableStateOf(0.0) }

        Column(
            modifier = Modifier.padding(bottom = 70.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp), horizontalAlignment = Alignment.Start
        ) {
            RemisText(
                text = if (moneyIn) "Fund Card" else "Transfer Money",
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 15.sp,
                fontWeight = FontWeight.W700,
                color = Black,
                letterSpacing = 0.45.sp,
                lineHeight = 18.sp
            )
            Column(verticalArrangement = Arrangement.spacedBy(18.dp), horizontalAlignment = Alignment.Start) {

                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        text = "How much do you want to transfer?",
                        textAlign = TextAlign.Start,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W700,
                        color = colorResource(id = R.color.label_color),

                        )
                    // The handler is remembered with fxRate as a key, so each new rate rebuilds
                    // it. Without that key it would keep multiplying by the first rate.
                    RemisInput(
                        modifier = Modifier.fillMaxWidth(),
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done,
                        placeholder = "0.00",
                        value = enteredAmount.value,
                        onValueChange = remember(
                            fxRate,
                            enteredAmount,
                            fxAmount,
                            totalAmount,
                            readyCall
                        ) {
                            // Keeps the converted total and the submit state in step with the typed amount
                            { amount: String ->
                                enteredAmount.value = amount
                                fxAmount.value = amount.toDoubleOrNull() ?: 0.0
                                // For example, entering 20 at an fxRate of 1500 shows a total of
                                // 30000 in walletCurrency. The total changes only on an edit, so a
                                // new fxRate shows up after the next keystroke.
                                totalAmount.value = fxAmount.value * fxRate
                                // Zero and negative amounts leave readyCall false.
                                readyCall.value = fxAmount.value > 0
                            }
                        },
                        enabled = true
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier
                                .fillMaxWidth().align(Alignment.End),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The weighted spacer takes the free width and pushes the label and
                            // value to the right edge.
                            Spacer(modifier = Modifier.weight(1f))
                            RemisText(
                                text = "Fx Rate:",
                                textAlign = TextAlign.End,
                                modifier = Modifier,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                color = colorResource(id = R.color.gray_07),
                                letterSpacing = 0.28.sp
                            )
                            // The label reads as the card currency per one walletCurrency,
                            // followed by the formatted fxRate.
                            RemisText(
                                text = "${card.currency} 1/${walletCurrency} ${
                                    Utility.numberToDecimalThousand(
                                        fxRate
                                    )
                                }",
                                textAlign = TextAlign.End,
                                modifier = Modifier,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W700,
                                color = colorResource(id = R.color.label_color),
                                letterSpacing = 0.28.sp
                            )
                        }

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier
                                .fillMaxWidth().align(Alignment.End),
                            verticalAlignment = Alignment.Top
                        ) {
                            Spacer(modifier = Modifier.weight(1f))
                            RemisText(
                                text = "Total Amount:",
                                textAlign = TextAlign.End,
                                modifier = Modifier,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                color = colorResource(id = R.color.gray_07),
                                letterSpacing = 0.28.sp
                            )
                            RemisText(
                                text = "${walletCurrency} ${
                                    Utility.numberToDecimalThousand(
                                        totalAmount.value
                                    )
                                }",
                                textAlign = TextAlign.End,
                                modifier = Modifier,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W700,
                                color = PrimaryColor,
                                letterSpacing = 0.28.sp
                            )
                        }
                    }
                }
            }

            // This adds 50dp on top of the column's 18dp item spacing, setting the buttons apart
            // from the form.
            Spacer(modifier = Modifier.height(50.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top
            ) {
                // Keying on processing and done rebuilds the lambda when either changes. Otherwise
                // it would test a stale processing flag.
                Button(
                    onClick = remember(
                        processing,
                        done
                    ){
                        {
                            // Cancel has no enabled flag and stays clickable, so this check is the
                            // only thing that ignores taps while a request runs.
                            if (!processing) {
                                // Cancel passes false, an empty id and 0.0. A "Transfer Money"
                                // submit also passes false, so callers can tell the two apart only
                                // by the empty id and the zero amount.
                                done(false, "", 0.0)
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f).align(Alignment.CenterVertically)
                        .height(46.dp),
                    border = BorderStroke(1.dp, PrimaryColor),
                    elevation = ButtonDefaults.elevation(
                        pressedElevation = 0.dp,
                        defaultElevation = 0.dp,
                        focusedElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        disabledElevation = 0.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = White, contentColor = PrimaryColor,
                        disabledContentColor = colorResource(id = R.color.disabled_button),
                        disabledBackgroundColor = colorResource(id = R.color.disabled_button_text)
                    ),
                    content = {
                        RemisText(text = "Cancel")
                    }
                )

                Button(
                    onClick = {
                        if (!processing) {
                            // This sends the parsed entered amount, not totalAmount. Any
                            // conversion by fxRate happens outside this form.
                            done(moneyIn, card.id, fxAmount.value)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f).align(Alignment.CenterVertically)
                        .height(46.dp),
                    enabled = readyCall.value && !processing,
                    border = BorderStroke(
                        1.dp,
                        colorResource(id = if (readyCall.value && !processing)
                            R.color.primaryColor
                        else
                            R.color.disabled_button)
                    ),
                    elevation = ButtonDefaults.elevation(
                        pressedElevation = 0.dp,
                        defaultElevation = 0.dp,
                        focusedElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        disabledElevation = 0.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = PrimaryColor, contentColor = White,
                        disabledContentColor = colorResource(id = R.color.disabled_button_text),
                        disabledBackgroundColor = colorResource(id = R.color.disabled_button)
                    ),
                    content = {
                        RemisText(text = if (processing) "Processing..." else "Continue")
                    }
                )
            }
        }
    }

}
