package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.store.models.Wallet
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

class NavigationActivity : AccountManager() {

    // Card for one wallet: background mask, name, unit and balance, plus a unit picker.
    @Composable
    fun WalletCard(
        wallet: Wallet,
        modifier: Modifier,
        closure: () -> Unit
    ) {
        // Box draws its children in order, so the mask image goes down first and the text row is
        // drawn over it.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = white, shape = RoundedCornerShape(
                        10.dp
                    )
                )
        ) {
            //Mask
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // A null contentDescription marks the mask as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(id = R.drawable.ic_wallet_mask),
                    contentDescription = null
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        text = wallet.friendlyName,
                        modifier = Modifier.padding(top = 20.dp),
                        color = black,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        alignment = TextAlign.Start,
                    )
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.padding(vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp)
                    ) {
                        // uppercase uses the device's default locale, so the shown unit can differ
                        // between locales, for example where "i" has a dotted capital.
                        RemisText(
                            text = wallet.walletUnit.uppercase(Locale.getDefault()),
                            alignment = TextAlign.Left,
                            color = black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.padding(top = 7.dp)
                        )

                        val balance =
                            Utility.numberToDecimalThousand(wallet.balance).split(".")

                        // The whole part is drawn in the 26sp font. The unit and the fraction stay
                        // at 12sp with 7dp top padding, so they sit lower in this top-aligned row.
                        RemisText(
                            text = "${balance[0]}",
                            alignment = TextAlign.Left,
                            color = black,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.ExtraBold,
                            modifier = Modifier
                        )

                        RemisText(
                            text = ".${balance[1]}",
                            alignment = TextAlign.Left,
                            color = black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.padding(top = 7.dp)
                        )
                    }
                }

                Box(
                    modifier = Modifier
                        .border(BorderStroke(1.dp, black), RoundedCornerShape(14.dp)),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // clickable comes before padding, so the padded area around the flag, unit and
                    // arrow also triggers closure, and the tap area stays inside the bordered box.
                    Row(
                        modifier = Modifier
                            .clickable(onClick = closure)
                            .padding(
                                start = 10.dp, top = 5.dp,
                                end = 5.dp, bottom = 5.dp
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_ng),
                            contentDescription = null
                        )
                        RemisText(
                            text = wallet.walletUnit.uppercase(Locale.getDefault()),
                            alignment = TextAlign.Left,
                            color = black,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // The arrow is also decorative. The tap action belongs to the enclosing
                        // clickable Row.
                        Icon(
                            imageVector = Icons.Filled.ExpandMore,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                        )
                    }
                }
            }
        }
    }
}
