package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.indigo
import africa.remis.app.ui.theme.orange_04
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp

class NavigationActivity : AccountManager() {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun MoreTab() {
        val showBottomContent = remember { mutableStateOf(true)};
        // The scope and sheet state are stored in activity fields rather than locals.
        coroutineScope = rememberCoroutineScope();
        // skipHalfExpanded follows showBottomContent, so the sheet skips the half-expanded stop
        // while that flag is true.
        bottomSheetState = rememberModalBottomSheetState(
            initialValue    = ModalBottomSheetValue.Expanded,
            skipHalfExpanded= showBottomContent.value
        );

        val switchColors = SwitchDefaults.colors(
            checkedTrackColor   = orange_04,
            checkedThumbColor   = orange_04,
            uncheckedThumbColor = indigo
        );

        //Initialize parameters
        var profile             = remember { mutableStateOf("") };
        var personalAccount     = remember { mutableStateOf(false) };
        // -1 means no sheet content is chosen. Only 0 renders anything below the pull-bar.
        var coreSheetContent    = remember { mutableStateOf(-1) };
        var version             = remember { mutableStateOf("") };
        var switchProfile       = remember { mutableStateOf(false) };
        // Both notification flags start true until the user preference values are loaded.
        var pushNotification    = remember { mutableStateOf(true) };
        var emailNotification   = remember { mutableStateOf(true) };
        val uriHandler = LocalUriHandler.current


        // Keyed on a constant, so this runs once each time MoreTab enters composition, not on
        // every recomposition. It throws if currentProfile is null.
        LaunchedEffect(true){
            // The sheet state starts Expanded, so it is hidden here before the profile and
            // preference values are loaded.
            bottomSheetState.hide();
            //Load Profile data
            profile.value       = user.currentProfile!!;
            //Load User Preference Data
            emailNotification.value = user.userPreference.emailNotification;
            pushNotification.value  = user.userPreference.pushNotification;
            //Load App Data
            version.value           = packageManager.getPackageInfo(packageName, 0).versionName;
            // The match ignores case, so "personal" or "PERSONAL" also counts as the personal
            // account.
            personalAccount.value   = user.currentProfile.equals("Personal", true)
        }

        ModalBottomSheetLayout(
            sheetState      = bottomSheetState,
            sheetShape      = RoundedCornerShape(bottomStart= 0.dp, topEnd = 20.dp, bottomEnd= 0.dp, topStart= 20.dp),
            sheetContent    = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())
                    .fillMaxHeight()
                    .padding(horizontal = 20.dp)
                    .background(color = white, RoundedCornerShape(topStart= 30.dp, topEnd= 30.dp)),
                ) {
                    // Pull-bar
                    Divider(
                        modifier    = Modifier.width(70.dp).align(Alignment.CenterHorizontally).padding(vertical = 20.dp),
                        color       = Color(0xFFC5C5C5),
                        thickness   = 4.dp,
                        )

                   // Sheet content 0 lists the user's profiles
                   when {
                       coreSheetContent.value == 0 -> {
                           // If the profile list is null, the sheet shows only the pull-bar.
                           if (user.profiles != null){
                               LoadProfiles(user.profiles!!) {
                                   MoreTab21(this@NavigationActivity, switchProfile, profile, personalAccount);
                               }
                           }

                       }
                   }

                }
            },
            content         = {MoreTab3(personalAccount, this, coreSheetContent, showBottomContent, profile, switchProfile, switchColors, emailNotification, pushNotification, uriHandler, version)}
        )}

}
