package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.network.models.response.AccountDetails
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CardFundDetails
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.ui.theme.colorOnIndigo
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {
    @Composable
    fun MoveMoneyCard() {
        Box(
            modifier = Modifier.fillMaxWidth().background(
                color = Color(0xFFE7F5FF),
                shape = RoundedCornerShape(5.dp)
            ),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(15.dp).align(Alignment.Center)
            ) {
                // The image is decorative next to the "Move Money" label. Its alignment overrides
                // the Row's Top default.
                Image(
                    painter = painterResource(id = R.drawable.ic_move_money),
                    contentDescription =null,
                    modifier = Modifier.height(22.dp).align(Alignment.CenterVertically)
                )
                RemisText(
                    text = "Move Money",
                    modifier = Modifier.padding(start= 12.dp).align(Alignment.CenterVertically),
                    color = colorOnIndigo,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @Composable
    fun FundWalletCard(modifier :Modifier) {
        // The caller's modifier comes before fillMaxWidth and background, so any padding passed in
        // sits outside the coloured fill.
        Box(
            modifier = modifier.fillMaxWidth().background(
                color = primaryColor,
                shape = RoundedCornerShape(5.dp)
            ),
            contentAlignment = Alignment.Center
        ) {
            // The Row takes a fresh Modifier instead of the parameter, so the caller's modifier
            // applies once, to the Box only.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(15.dp).align(Alignment.Center)
            ) {
                // The icon has no contentDescription because the "Fund Wallet" text beside it
                // carries the meaning. Its CenterVertically alignment overrides the Row's Top.
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = white
                )
                RemisText(
                    text = "Fund Wallet",
                    modifier = Modifier.padding(start= 12.dp).align(Alignment.CenterVertically),
                    color = white,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
    /**
     * walletId has no default but follows defaulted parameters, so a caller that leaves out the
     * dates or pageLimit must pass walletId by name. Empty date strings are forwarded unchanged.
     * page starts at 1, with 10 items per page by default.
     */
    fun loadWalletTrans(
        startDate: String="",
        endDate: String="",
        pageLimit: Int = 10,
        walletId: String,
        page: Int = 1,
        done: (List<WalletTransaction>) -> Unit
    ) {
        // done is called only from onSuccess, so a request that does not succeed never reaches the
        // caller here.
        networkRequest.getWalletTrans(
            startDate,
            endDate,
            pageLimit,
            walletId,
            page,
            object : Callbacks.OnRequestComplete<List<WalletTransaction>> {
                override fun onSuccess(response: List<WalletTransaction>) {
                    done(response)
                }
            }
        )
    }

    fun getAccountDetails(walletId: String, closure: (AccountDetails) -> Unit) {
        // closure runs only on success and gets the response object as delivered.
        networkRequest.getAccountDetails(walletId, object : Callbacks.OnRequestComplete<AccountDetails> {
            override fun onSuccess(response: AccountDetails) {
                closure(response)
            }
        })
    }
    fun getFundDetails(walletId: String, amount: Double, closure: (CardFundDetails) -> Unit) {
        networkRequest.getFundDetails(walletId, amount, object : Callbacks.OnRequestComplete<CardFundDetails> {
            override fun onSuccess(response: CardFundDetails) {
                closure(response)
            }
        })
    }
}
