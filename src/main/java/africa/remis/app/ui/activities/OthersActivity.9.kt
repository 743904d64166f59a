package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.Black
import africa.remis.app.ui.theme.Gray_07
import africa.remis.app.ui.theme.Indigo
import africa.remis.app.ui.theme.Orange_04
import africa.remis.app.ui.theme.White
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class OthersActivity : AccountManager() {

    /**
     * The biometric settings screen, with one switch for the biometric PIN
     * and one for the biometric password.
     */
    @Composable
    fun BiometricSettings() {
        // Seeded from user only on first composition. Without a key, later changes to user
        // elsewhere do not reach this switch until the composable leaves and re-enters
        // composition.
        var isBiometricPin by remember { mutableStateOf(user.biometricPin) }
        // Same seeding rule as isBiometricPin, applied to biometricPassword.
        var isBiometricPassword by remember { mutableStateOf(user.biometricPassword) }

        // Both switches share one colour set. Only the checked thumb and track and the unchecked
        // thumb are overridden; the unchecked track keeps the library default.
        val switchColors = SwitchDefaults.colors(
            checkedThumbColor = Orange_04,
            checkedTrackColor = Orange_04,
            uncheckedThumbColor = Indigo
        )

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .background(White)
        ) {

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp, end = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Back navigation goes through the activity's onBackPressed, not a local state
                // change.
                NavBar(
                    title = "Biometric Settings",
                    showBackButton = true,
                    onBackPressed = { onBackPressed() }
                )

                // Holds the two setting rows 30.dp apart and scrolls them vertically, so they stay
                // reachable on short screens.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .verticalScroll(
                            state = rememberScrollState()
                        )
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This "Account Login" row drives biometricPassword, not biometricPin.
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_more_biometric),
                                contentDescription = null
                            )
                        }

                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                        ) {

                            RemisText(
                                text = "Account Login",
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = Black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                            )

                            RemisText(
                                text = "Allow biometrics for account login",
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = Gray_07,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start,
                            )
                        }

                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterVertically)
                        ) {
                            Switch(
                                checked = isBiometricPassword,
                                onCheckedChange = {
                                    isBiometricPassword = it
                                    user.biometricPassword = it
                                    User.updateUser(dataManager, user)
                                },
                                modifier = Modifier
                                    .align(Alignment.CenterEnd),
                                colors = switchColors
                            )
                        }
                    }

                    // This "Transaction Authorization" row drives biometricPin, not
                    // biometricPassword.
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_more_biometric),
                                contentDescription = null
                            )
                        }

                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                        ) {

                            RemisText(
                                text = "Transaction Authorization",
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = Black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                            )

                            RemisText(
                                text = "Allow biometrics for transaction authorization",
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = Gray_07,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start,
                            )
                        }

                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterVertically)
                        ) {
                            Switch(
                                checked = isBiometricPin,
                                onCheckedChange = {
                                    isBiometricPin = it
                                    user.biometricPin = it
                                    User.updateUser(dataManager, user)
                                },
                                modifier = Modifier
                                    .align(Alignment.CenterEnd),
                                colors = switchColors
                            )
                        }
                    }
                }
            }

        }
    }

}
