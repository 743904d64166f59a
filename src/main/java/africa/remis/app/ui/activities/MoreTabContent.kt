/*
 * Lays out the More tab as one scrolling column whose changing values all live in MutableState
 * holders owned by the caller. Each row hands its tap to an action object. The two switches hand
 * theirs to toggle objects that receive the activity and the holder they drive, so a switch moves
 * only when that holder's value changes. The progress bar and the profile title read switchProfile
 * and profile, so they update as soon as the caller writes those states.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The More tab's body: the user and the profile in use (a tap offers the other profiles), profile,
 * KYC (personal account), security settings and vouchers, the notification switches, support and
 * website, log out, and the app version.
 */
@Composable
fun MoreTabContent(
    personalAccount: MutableState<Boolean>,
    activity: NavigationActivity,
    coreSheetContent: MutableState<Int>,
    showBottomContent: MutableState<Boolean>,
    profile: MutableState<String>,
    switchProfile: MutableState<Boolean>,
    switchColors: SwitchColors,
    emailNotification: MutableState<Boolean>,
    pushNotification: MutableState<Boolean>,
    uriHandler: UriHandler,
    version: MutableState<String>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(gray_00)
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 70.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        NavBar(title = "More")
        // orEmpty turns a missing name or email into a blank line.
        RemisText(activity.user.fullName.orEmpty(), color = black, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        RemisText(activity.user.email.orEmpty(), color = gray_07, fontSize = 13.sp)
        // Shown only while switchProfile is true, directly above the profile row it concerns.
        if (switchProfile.value) LinearProgressIndicator(Modifier.fillMaxWidth(), color = primaryColor)
        // The title is built from the current profile: "Business Profile" when profile.value is
        // "Business". The tap passes coreSheetContent and showBottomContent to
        // OpenBottomSheetAction.
        PaymentOption("${profile.value} Profile", "Switch profile", OpenBottomSheetAction(activity, coreSheetContent, showBottomContent))
        PaymentOption("Profile", "Your name, phone, address and photo") {
            activity.startActivity(Intent(activity, OthersActivity::class.java))
        }
        if (personalAccount.value) {
            PaymentOption("KYC", "Verify your identity") {
                // KYC opens the same OthersActivity as the Profile row, with the "navDestination"
                // extra set to "kyc_update". The Profile row sends no extra.
                activity.startActivity(Intent(activity, OthersActivity::class.java).putExtra("navDestination", "kyc_update"))
            }
        }
        PaymentOption("Security Settings", "Password, PIN and biometrics", OpenSecuritySettingsAction(activity))
        PaymentOption("Vouchers", "Your vouchers", OpenVoucherDashboardAction(activity))
        // checked only mirrors the holder, so the switch moves when the toggle object writes the
        // new value.
        SettingSwitch("Push Notifications", pushNotification.value, switchColors, PushNotificationToggle(activity, pushNotification))
        SettingSwitch("Email Notifications", emailNotification.value, switchColors, EmailNotificationToggle(activity, emailNotification))
        PaymentOption("Contact Support", "Send us an email", OpenSupportEmailAction(uriHandler))
        PaymentOption("Website", "Visit our website", OpenWebsiteAction(uriHandler))
        PaymentOption("Log Out", "Sign out of this device", LogoutAction(activity))
        RemisText("Version ${version.value}", Modifier.fillMaxWidth(), color = gray_07, fontSize = 12.sp, textAlign = TextAlign.Center)
    }
}

/** A setting with its on/off switch. */
@Composable
private fun SettingSwitch(title: String, checked: Boolean, colors: SwitchColors, onChange: (Boolean) -> Unit) {
    // The title takes all free width through weight(1f), which pushes the switch to the end of the
    // row.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        RemisText(title, Modifier.weight(1f), color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Switch(checked = checked, onCheckedChange = onChange, colors = colors)
    }
}
