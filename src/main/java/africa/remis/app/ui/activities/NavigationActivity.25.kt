package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.chunked
import africa.remis.app.network.models.response.Card
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

class NavigationActivity : AccountManager() {

    @Composable
    fun PhysicalCard(card: Card, modifier: Modifier = Modifier) {
        // A null cardType becomes "". That matches no case below, so it falls through to the
        // physical layout.
        val type = card.cardType ?: ""
        Box(modifier = modifier.fillMaxWidth().height(200.dp)) {
            // The base image fills the fixed 200dp box. It is scaled to the card width and
            // anchored at CenterEnd, so any height that does not fit is trimmed around the
            // vertical centre.
            Image(
                painter = painterResource(R.drawable.utility_card_base),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().align(Alignment.Center),
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.FillWidth,
            )

            // Only an explicit true shows the request placeholder. A null isRequest is treated as
            // an issued card.
            if (card.isRequest != true) {
                // Lowercasing lets "Virtual", "VIRTUAL" and "virtual" all pick the amount-only
                // layout.
                when (type.lowercase()) {
                    "virtual" -> {
                        Row(
                            modifier = Modifier.align(Alignment.BottomStart)
                                .padding(horizontal = 20.dp, vertical = 15.dp),
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The 7dp top padding moves the small currency label down inside a
                            // Top-aligned row, so it sits beside the larger amount instead of at
                            // its top edge.
                            RemisText(
                                text = card.currency?.uppercase(Locale.getDefault()) ?: "",
                                modifier = Modifier.padding(
                                    top = 7.dp,
                                ),
                                color = white,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Left
                            )

                            // The amount is split at the first '.' so the whole part and the
                            // fraction can be styled separately. amounts[1] needs the formatted
                            // amount to contain a '.'. For example, "1,250.00" gives "1,250" and
                            // "00".
                            val amounts =
                                Utility.numberToDecimalThousand(card.amount).split(".")
                            RemisText(
                                text = amounts[0],
                                color = white,
                                fontSize = 26.sp,
                                fontWeight = FontWeight.ExtraBold,
                                textAlign = TextAlign.Left
                            )

                            // The fraction gets the same 7dp drop and small size as the currency,
                            // so the two frame the large whole part.
                            RemisText(
                                text = ".${amounts[1]}",
                                modifier = Modifier.padding(
                                    top = 7.dp,
                                ),
                                color = white,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Left
                            )
                        }
                    }
                    else -> {
                        Column(
                            modifier = Modifier.align(Alignment.BottomStart)
                                .padding(horizontal = 10.dp, vertical = 15.dp),
                            verticalArrangement = Arrangement.spacedBy(20.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // letterSpacing 42.sp / 100 works out to 0.42sp of extra space between
                            // characters.
                            RemisText(
                                text = card.cardNumber.uppercase().chunked(4)
                                    .joinToString(separator = "-"),
                                modifier = Modifier.align(Alignment.Start),
                                color = white,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                lineHeight = 16.sp,
                                letterSpacing = 42.sp / 100
                            )

                            Row(
                                modifier = Modifier.align(Alignment.Start),
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // This inner Row is aligned Bottom inside a Top-aligned outer Row,
                                // so the amount group rests on the bottom of the row and the
                                // expiry is centred vertically.
                                Row(
                                    modifier = Modifier.align(Alignment.Bottom),
                                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    RemisText(
                                        text = card.currency?.uppercase(Locale.getDefault()) ?: "",
                                        modifier = Modifier.padding(
                                            top = 7.dp,
                                        ),
                                        color = white,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Left
                                    )

                                    // This is the same split as the virtual layout. amounts[1]
                                    // also needs a '.' here. The whole part is 20sp instead of
                                    // 26sp because the amount shares the card with the number and
                                    // expiry.
                                    val amounts =
                                        Utility.numberToDecimalThousand(card.amount)
                                            .split(".")
                                    RemisText(
                                        text = amounts[0],
                                        color = white,
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.ExtraBold,
                                        textAlign = TextAlign.Left
                                    )

                                    RemisText(
                                        text = ".${amounts[1]}",
                                        modifier = Modifier.padding(
                                            top = 7.dp,
                                        ),
                                        color = white,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Left
                                    )
                                }

                                // This Spacer has no size, but spacedBy(5.dp) still puts a gap on
                                // each side of it. That makes the gap between the amount and the
                                // expiry 10dp instead of 5dp.
                                Spacer(modifier = Modifier)

                                // weight(1f) gives the expiry all the width left in the row.
                                // TextAlign.End then pushes it to the right edge, 20dp in from the
                                // end.
                                RemisText(
                                    text = "Exp: ${
                                        Utility.parseDate(
                                            card.expiryDate,
                                            "MM/YY"
                                        )
                                    }",
                                    modifier = Modifier.weight(1f)
                                        .align(Alignment.CenterVertically)
                                        .padding(end = 20.dp),
                                    color = white,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.End,
                                    lineHeight = 10.sp,
                                    letterSpacing = 24.sp / 100
                                )
                            }
                        }
                    }
                }
            } else {
                Column(
                    modifier = Modifier.align(Alignment.BottomStart)
                        .padding(horizontal = 10.dp, vertical = 15.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The placeholder goes through the same uppercase, chunked(4) and join as a
                    // real card number, so a pending card keeps the same look.
                    RemisText(
                        text = "xxxxxxxxxxxxxxxx".uppercase().chunked(4)
                            .joinToString(separator = "-"),
                        modifier = Modifier.align(Alignment.Start),
                        color = white,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        lineHeight = 16.sp,
                        letterSpacing = 42.sp / 100
                    )

                    Row(
                        modifier = Modifier.align(Alignment.Start),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Status and expiry both take weight(1f), so they split the row width
                        // equally.
                        RemisText(
                            text = "Status: ${card.orderStatus ?: ""}",
                            modifier = Modifier.weight(1f)
                                .align(Alignment.CenterVertically),
                            color = white,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            lineHeight = 10.sp,
                            letterSpacing = 24.sp / 100
                        )

                        RemisText(
                            text = "Exp: XX/XX",
                            modifier = Modifier.weight(1f)
                                .align(Alignment.CenterVertically),
                            color = white,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            lineHeight = 10.sp,
                            letterSpacing = 24.sp / 100
                        )
                    }
                }
            }
        }
    }
}
