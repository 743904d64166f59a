package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.gray_07
import androidx.compose.foundation.background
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {

    // Requisition screen: navigation bar, hint text and a scrolling list of cards.
    @Composable
    fun RequisitionDashboard(){
        Box(
            Modifier
                .fillMaxSize()
                .background(gray_00),
            contentAlignment = Alignment.TopStart
        ){
            Column (
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 50.dp)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){

                NavBar(
                    navTitle = "Requisition",
                    showActions = true
                ) {
                }

                RemisText(
                    text = "Raise request to get money, or already spent budget",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp, top = 0.dp)
                    ,
                    color = colorResource(R.color.gray_07),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontStyle = FontStyle.Italic,
                    alignment = TextAlign.Start
                )



                Column (
                    modifier = Modifier
                        .padding(bottom = 20.dp)
                        .verticalScroll(rememberScrollState())
                    ,
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start

                ){


                    // The title and summary card share a nested column, so they sit 10dp apart
                    // while the outer list keeps 20dp between sections.
                    Column(
                        modifier = Modifier
                        ,
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        RemisText(
                            text = "Your Requisition Summary",
                            modifier = Modifier.fillMaxWidth(),
                            color = gray_07,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            alignment = TextAlign.Start
                        )

                        RequisitionSummaryCard()

                    }

                    RaiseCard()


                    Row (
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ){


                        // In a Row, each child is measured against the width left over by earlier
                        // children. This box takes half the row, and the next box's fillMaxWidth()
                        // takes the rest, giving two equal columns. On a 320dp row, each box is
                        // 160dp wide and each card gets 150dp after padding.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.5f)
                                .padding(end = 10.dp),
                            contentAlignment = Alignment.TopStart
                        ){
                            MyDeskCard()
                        }


                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 10.dp),
                            contentAlignment = Alignment.TopStart
                        ){
                            HistoryCard()
                        }

                    }

                    ReconcileCard()




                }


            }



        }
    }



}
