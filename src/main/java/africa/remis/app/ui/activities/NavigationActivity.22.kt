package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.chunked
import africa.remis.app.network.models.response.Card
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Activity that shows a card's details, built on AccountManager.
 */
class NavigationActivity : AccountManager() {

    // Card details page; tapping the number, expiry or CVV row copies that value to the clipboard.
    @Composable
    fun CardDetailsPage(card: Card) {
        // The clipboard is read here, during composition, because `.current` is a composable
        // getter and cannot be called inside the plain click lambdas below. Those lambdas capture
        // this instance.
        val clipboardManager = LocalClipboardManager.current

        // Only the bottom gets padding (70dp). Sections are spaced 18dp apart; each section is a
        // label above its value, 8dp apart.
        Column(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 70.dp), verticalArrangement = Arrangement.spacedBy(18.dp), horizontalAlignment = Alignment.Start){

            RemisText(
                text = "Card Details",
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                fontSize = 15.sp,
                lineHeight = 18.sp,
                color = black,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.45.sp
            )
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                RemisText(
                    text = "Holder's Name",
                    modifier = Modifier
                        .align(Alignment.Start),
                    textAlign = TextAlign.Start,
                    fontSize = 14.sp,
                    lineHeight = 28.sp,
                    color = gray_07,
                    letterSpacing = 0.28.sp
                )
                RemisText(
                    text = card.nameOnCard,
                    modifier = Modifier
                        .align(Alignment.Start),
                    textAlign = TextAlign.Start,
                    fontSize = 14.sp,
                    lineHeight = 28.sp,
                    color = black,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.28.sp
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                RemisText(
                    text = "Card Number",
                    modifier = Modifier
                        .align(Alignment.Start),
                    textAlign = TextAlign.Start,
                    fontSize = 14.sp,
                    lineHeight = 28.sp,
                    color = gray_07,
                    letterSpacing = 0.28.sp
                )

                // The click handler sits on the whole row, so tapping either the number or the
                // copy icon copies the number.
                Row(modifier = Modifier
                    .align(Alignment.Start)
                    .clickable {
                        // The raw `cardNumber` is copied, not the dash-joined form shown below.
                        // Pasting therefore yields the digits without separators.
                        clipboardManager.setText(AnnotatedString(card.cardNumber))
                        // The qualified `this` supplies the activity as the Context for the toast.
                        // A bare `this` is not a Context inside this lambda.
                        Toast.makeText(this@NavigationActivity, "Copied", Toast.LENGTH_SHORT).show()
                    }, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top){
                    // The shown number is the pieces from `chunked(cardNumber, 4)` joined with
                    // "-". Only the display is formatted; the stored and copied value is
                    // unchanged.
                    RemisText(
                        text = chunked(card.cardNumber, 4).joinToString("-"),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = black,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        letterSpacing = 0.28.sp
                    )
                    // The icon has no click handler of its own; the enclosing row handles taps.
                    // The content description is what accessibility services announce.
                    Image(
                        painter = painterResource(id = R.drawable.ic_copy),
                        contentDescription = "copy card number",
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }


            }

            // Expiry and CVV sit side by side, 50dp apart.
            Row(horizontalArrangement = Arrangement.spacedBy(50.dp), verticalAlignment = Alignment.Top){
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                    RemisText(
                        text = "Expiry",
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = gray_07,
                        letterSpacing = 0.28.sp
                    )
                    Row(modifier = Modifier
                        .align(Alignment.Start)
                        .clickable {
                            // The copied text is built the same way as the displayed text below,
                            // so the clipboard matches what the user sees. If `parseDate` returns
                            // null, an empty string is copied.
                            clipboardManager.setText(AnnotatedString(Utility.parseDate(card.expiryDate, "MM/YY") ?: ""))
                            Toast.makeText(this@NavigationActivity, "Copied", Toast.LENGTH_SHORT).show()
                        }, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top){
                        // This repeats the `parseDate` call from the click handler. If the format
                        // string changes, change it in both places or the copy will differ from
                        // the display.
                        RemisText(
                            text = Utility.parseDate(card.expiryDate, "MM/YY") ?: "",
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = black,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            letterSpacing = 0.28.sp
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_copy),
                            contentDescription = "copy expiry date",
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }


                }

                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                    RemisText(
                        text = "CVV",
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = gray_07,
                        letterSpacing = 0.28.sp
                    )

                    Row(modifier = Modifier
                        .align(Alignment.Start)
                        .clickable {
                            // When `cvv` is null, the row is still clickable. The click then puts
                            // an empty string on the clipboard and still shows "Copied".
                            clipboardManager.setText(AnnotatedString(card.cvv ?: ""))
                            Toast.makeText(this@NavigationActivity, "Copied", Toast.LENGTH_SHORT).show()
                        }, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top){
                        // A null `cvv` renders as empty text, so the label still appears with
                        // nothing under it.
                        RemisText(
                            text = card.cvv ?: "",
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = black,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            letterSpacing = 0.28.sp
                        )
                        // The copy icon is drawn only when a CVV exists. The row itself stays
                        // clickable either way.
                        card.cvv?.let {
                            Image(
                                painter = painterResource(id = R.drawable.ic_copy),
                                contentDescription = "copy cvv",
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                        }
                    }
                }
            }

            // The billing section appears only when `billingAddress` is non-null. Every
            // `billingAddress!!` inside this block relies on this check. Moving one of those reads
            // outside the block would throw when a card has no billing address.
            if (card.billingAddress != null) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                    RemisText(
                        text = "Billing Address",
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = gray_07,
                        letterSpacing = 0.28.sp
                    )
                    // The address, zip code, city and country values are display-only. Unlike the
                    // card fields above, none of them can be copied.
                    RemisText(
                        text = card.billingAddress!!.billing_address1,
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = black,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.28.sp
                    )
                }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                    RemisText(
                        text = "Zip Code",
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = gray_07,
                        letterSpacing = 0.28.sp
                    )
                    RemisText(
                        text = card.billingAddress!!.billing_zip_code,
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = black,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.28.sp
                    )
                }
                // City and country sit side by side, 50dp apart, mirroring the expiry/CVV row.
                Row(horizontalArrangement = Arrangement.spacedBy(50.dp), verticalAlignment = Alignment.Top){
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                        RemisText(
                            text = "City",
                            modifier = Modifier
                                .align(Alignment.Start),
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = gray_07,
                            letterSpacing = 0.28.sp
                        )
                        RemisText(
                            text = card.billingAddress!!.billing_city,
                            modifier = Modifier
                                .align(Alignment.Start),
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = black,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.28.sp
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                        RemisText(
                            text = "Country",
                            modifier = Modifier
                                .align(Alignment.Start),
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = gray_07,
                            letterSpacing = 0.28.sp
                        )
                        RemisText(
                            text = card.billingAddress!!.billing_country,
                            modifier = Modifier
                                .align(Alignment.Start),
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = black,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.28.sp
                        )
                    }
                }

            }
        }
    }
}
