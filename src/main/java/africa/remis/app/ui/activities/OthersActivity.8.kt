package africa.remis.app.ui.activities

import africa.remis.app.R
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class OthersActivity : AccountManager() {

    // Security Settings screen: a navigation bar and a scrollable list of rows that open the
    // password, transaction PIN and biometric settings.
    @Composable
    fun SecuritySettings()
    {
        // The Box fills the screen so the white background covers the whole window, even where the
        // padded Column leaves space.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        )
        {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp, end = 10.dp)
            )
            {
                NavBar(
                    "Security Settings",
                    backVisible = true,
                    onBackClick = { onBackPressed() }
                )
                // padding(10.dp, 20.dp) is horizontal then vertical. With the outer 10dp
                // start/end, the rows sit 20dp from each screen edge, and the list has 20dp above
                // and below it.
                Column(
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(10.dp, 20.dp)
                        .verticalScroll(rememberScrollState())
                        .fillMaxHeight()
                )
                {
                    // The clickable is on the full-width Row, so the whole line, including the
                    // icon and the 20dp gap, is the tap target, not only the text.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // This route string must match a destination registered on
                                // navController. The same applies to the other two rows, each of
                                // which opens its own route.
                                navController.navigate("password_management")
                            },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(20.dp)
                    )
                    {
                        // RowScope.align overrides the row's Top alignment for the icon alone, so
                        // it sits centred against the two-line text block while the text stays
                        // top-aligned.
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            contentAlignment = Alignment.Center
                        )
                        {
                            // A null contentDescription marks the icon as decorative, so screen
                            // readers skip it and announce the title and subtitle text instead.
                            Image(
                                painter = painterResource(R.drawable.ic_more_security),
                                contentDescription = null
                            )
                        }
                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start
                        )
                        {
                            // All three rows share this layout and these text styles: a 12sp bold
                            // black title over a 10sp gray_07 subtitle. A style change has to be
                            // repeated in each row to keep them matching.
                            RemisText(
                                text = "Account Password",
                                modifier = Modifier.fillMaxWidth(),
                                color = black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                            RemisText(
                                text = "Change password",
                                modifier = Modifier.fillMaxWidth(),
                                color = gray_07,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                navController.navigate("transaction_pin")
                            },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(20.dp)
                    )
                    {
                        // The PIN row reuses the password row's icon, ic_more_security. Only the
                        // biometrics row has its own drawable.
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            contentAlignment = Alignment.Center
                        )
                        {
                            Image(
                                painter = painterResource(R.drawable.ic_more_security),
                                contentDescription = null
                            )
                        }
                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start
                        )
                        {
                            RemisText(
                                text = "Transaction PIN",
                                modifier = Modifier.fillMaxWidth(),
                                color = black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                            RemisText(
                                text = "setup or update transaction PIN",
                                modifier = Modifier.fillMaxWidth(),
                                color = gray_07,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                navController.navigate("biometric_settings")
                            },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(20.dp)
                    )
                    {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            contentAlignment = Alignment.Center
                        )
                        {
                            Image(
                                painter = painterResource(R.drawable.ic_more_biometric),
                                contentDescription = null
                            )
                        }
                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start
                        )
                        {
                            RemisText(
                                text = "Manage Biometrics",
                                modifier = Modifier.fillMaxWidth(),
                                color = black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                            RemisText(
                                text = "Let your face id unlock your account",
                                modifier = Modifier.fillMaxWidth(),
                                color = gray_07,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                }
            }
        }
    }
}
