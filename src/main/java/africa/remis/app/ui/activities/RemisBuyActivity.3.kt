package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.gray_00
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class RemisBuyActivity : AccountManager() {


    // Dashboard screen: top bar, intro text and the buy option cards
    @Composable
    fun Dashboard() {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(gray_00),
            contentAlignment = Alignment.TopStart
        )
        {

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                NavBar(
                    title = "Remis Buy",
                    showBackButton = true,
                    onBackButtonPressed = { onBackPressed() },
                    showTitle = true
                )

                RemisText(
                    text = "Buy diesel, airtime, tv, electricity e.t.c",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
                    textColor = colorResource(id = R.color.gray_07),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontStyle = FontStyle.Italic,
                    textAlign = TextAlign.Start
                )

                // Only this inner column scrolls, so the nav bar and intro text stay fixed above
                // the cards.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(28.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    //...remis transport...
                    if(!getUser().currentProfile.equals("personal", ignoreCase = true)) {
                        RemisTransportCard()
                    }

                    //...more things...
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Same case-insensitive check as for the transport card. Any profile other
                        // than "personal" sees both the transport card and this heading. A
                        // "personal" profile sees only the list below.
                        if(!getUser().currentProfile.equals("personal", ignoreCase = true)) {
                            RemisText(
                                text = "More things you can buy with remis",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
                                textColor = colorResource(id = R.color.gray_07),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontStyle = FontStyle.Italic,
                                textAlign = TextAlign.Start
                            )
                        }

                        //...list of things...
                        Column(
                            verticalArrangement = Arrangement.spacedBy(15.dp),
                            horizontalAlignment = Alignment.Start
                        ) {

                            AirtimeCard(modifier = Modifier.clickable {
                                // Airtime uses a plain route with no arguments, unlike the
                                // bill_categories cards that follow.
                                getNavController().navigate("airtime")
                            })

                            ElectricityCard(modifier = Modifier.clickable {
                                // The route packs title, description and a final key into path
                                // segments. A "/" inside the title or description would split it
                                // into extra segments, so those texts must stay slash-free.
                                getNavController().navigate("bill_categories/Electricity/Buy energy from our list of partnered vendors/power")
                            })

                            CableTVCard(modifier = Modifier.clickable {
                                // The commas, dots and spaces in this description go into the
                                // route as they are, without encoding.
                                getNavController().navigate("bill_categories/Cable TV/Buy dstv, gotv, star time. e.t.c./cable")
                            })

                            BuyDataCard(modifier = Modifier.clickable {
                                getNavController().navigate("bill_categories/Mobile Data/Buy mobile data/data")
                            })

                            InternetCard(modifier = Modifier.clickable {
                                // The description segment is a single space so the route keeps the
                                // same four slash-separated segments as the other bill routes.
                                getNavController().navigate("bill_categories/Internet/ /internet")
                            })
                        }
                    }
                }
            }
        }
    }
}
