package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

class OthersActivity : AccountManager() {
    /**
     * KYC settings screen listing the BVN, phone number and identity verification steps.
     */
    @Composable
    fun KycSettings() {
        LaunchedEffect(true) {
            // The key is a constant, so this runs once per entry into composition and not on
            // recomposition. If getUser returns null, the !! throws.
            user = User.getUser(dataManager)!!
        }
        Box(modifier = Modifier
            .fillMaxHeight()
            .background(white), contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(start = 10.dp, end = 10.dp)) {
                NavBar(title = "KYC Update", showBack = true, onBackClick = {onBackPressed()})
                Column(modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 20.dp)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(30.dp)) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Tapping the BVN row opens the form only while no later step is done.
                            // This is the exact negation of the badge test on this row, so a new
                            // status string must go in both. Status comparisons ignore case.
                            if (!user.verifiedKYC && !user.kycStatus.equals("BVNVerified", ignoreCase = true) && !user.kycStatus.equals("PhoneVerified", ignoreCase = true) && !user.kycStatus.equals("Verified", ignoreCase = true) && !user.kycStatus.equals("InReview", ignoreCase = true)) {
                                navController.navigate("bvn_update/false")
                            }
                        }
                        , horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.Top) {
                        Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                            Image(painter = painterResource(id = R.drawable.ic_identity_badge), contentDescription = null)
                        }
                        Column(modifier = Modifier.align(Alignment.CenterVertically),  verticalArrangement = Arrangement.spacedBy(5.dp)) {
                            RemisText("BVN Verification", modifier = Modifier, color = black, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                            RemisText("Submit your 11 digit bvn code", modifier = Modifier, color = gray_07, fontSize = 10.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                        }
                        // The zero-size Spacer still takes one 20dp gap from spacedBy, which puts
                        // space before the badge or at the row's end.
                        Spacer(modifier = Modifier)
                        // The badge shows for BVNVerified and every later status. It must mirror
                        // the click guard above.
                        if (user.verifiedKYC || user.kycStatus.equals("BVNVerified", ignoreCase = true) || user.kycStatus.equals("PhoneVerified", ignoreCase = true) || user.kycStatus.equals("InReview", ignoreCase = true) || user.kycStatus.equals("Verified", ignoreCase = true)) {
                            Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                                Image(painter = painterResource(id = R.drawable.ic_verified_user), contentDescription = null,
                                    modifier = Modifier.size(28.dp))
                            }
                        }
                    }
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The phone step stays tappable until the phone is verified. With BVN
                            // already done it reopens the BVN form with "true"; before that it
                            // runs kycLaunch3 instead.
                            if (!user.verifiedKYC && !user.kycStatus.equals("PhoneVerified", ignoreCase = true) && !user.kycStatus.equals("Verified", ignoreCase = true) && !user.kycStatus.equals("InReview", ignoreCase = true)) {
                                if (user.kycStatus.equals("BVNVerified", ignoreCase = true)) {
                                    navController.navigate("bvn_update/true")
                                }
                                else {
                                    coroutineScope.launch {
                                        // Inside launch, a bare this is the CoroutineScope, so the
                                        // activity is passed through the qualified label.
                                        kycLaunch3(this@OthersActivity)
                                    }
                                }
                            }
                        }
                        , horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.Top) {
                        Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                            Image(painter = painterResource(id = R.drawable.ic_identity_badge), contentDescription = null)
                        }
                        Column(modifier = Modifier.align(Alignment.CenterVertically),  verticalArrangement = Arrangement.spacedBy(5.dp)) {
                            RemisText("Phone Number Verification", modifier = Modifier, color = black, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                            RemisText("Use phone number linked to your BVN", modifier = Modifier, color = gray_07, fontSize = 10.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                        }
                        Spacer(modifier = Modifier)
                        // This mirrors the outer click guard of this row, except for BVNVerified,
                        // which still leaves the phone step open.
                        if (user.verifiedKYC || user.kycStatus.equals("PhoneVerified", ignoreCase = true) || user.kycStatus.equals("InReview", ignoreCase = true) || user.kycStatus.equals("Verified", ignoreCase = true)) {
                            Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                                Image(painter = painterResource(id = R.drawable.ic_verified_user), contentDescription = null,
                                    modifier = Modifier.size(28.dp))
                            }
                        }
                    }
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The identity step has no dead state. Once KYC is verified or in
                            // review, a tap runs kycLaunch5b. After phone verification it opens
                            // identity_update, and before that it runs kycLaunch5a.
                            if (!user.verifiedKYC && !user.kycStatus.equals("Verified", ignoreCase = true) && !user.kycStatus.equals("InReview", ignoreCase = true)) {
                                if (user.kycStatus.equals("PhoneVerified", ignoreCase = true)) {
                                    navController.navigate("identity_update")
                                }
                                else {
                                    coroutineScope.launch {
                                        kycLaunch5a(this@OthersActivity)
                                    }
                                }
                            }
                            else {
                                coroutineScope.launch {
                                    kycLaunch5b(this@OthersActivity)
                                }
                            }
                        }
                        , horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.Top) {
                        Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                            Image(painter = painterResource(id = R.drawable.ic_identity_badge), contentDescription = null)
                        }
                        Column(modifier = Modifier.align(Alignment.CenterVertically),  verticalArrangement = Arrangement.spacedBy(5.dp)) {
                            RemisText("Identity Verification", modifier = Modifier, color = black, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                            RemisText("Use any of your government issued ID to verify", modifier = Modifier, color = gray_07, fontSize = 10.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                        }
                        Spacer(modifier = Modifier)
                        // Only the verifiedKYC flag shows this badge, so a "Verified" or
                        // "InReview" status alone leaves the identity row unmarked.
                        if (user.verifiedKYC) {
                            Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                                Image(painter = painterResource(id = R.drawable.ic_verified_user), contentDescription = null,
                                    modifier = Modifier.size(28.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}
