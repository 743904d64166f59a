package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.RemisTrip
import africa.remis.app.ui.theme.Black
import africa.remis.app.ui.theme.ColorRed
import africa.remis.app.ui.theme.Gray_07
import africa.remis.app.ui.theme.Gray_08
import africa.remis.app.ui.theme.Indigo
import africa.remis.app.ui.theme.PrimaryColor
import africa.remis.app.ui.theme.White
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

open class RemisBuyActivity : AccountManager() {

    /**
     * This is a plain field, not Compose state, so setting it does not trigger recomposition; its
     * new value is only read on the next recomposition. Nothing in this method sets it back to
     * false, so once the sheet has been opened it stays true.
     */
    private var isNavigating = false

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @Preview
    fun DropdownSelector(
        modifier: Modifier = Modifier,
        selectedText: String,
        placeholderText: String = "Select...",
        labelText: String
    ): String? {
        var showSheet by remember { mutableStateOf(false) }
        // Pairs run name to code, in stateDetails order. The list is rebuilt on every
        // recomposition, and so is each toMap() built from it.
        val states = stateDetails.map { it.stateName to it.stateCode }

        Column(
            modifier = modifier
        ) {


            RemisText(
                text = labelText,
                style = TextStyle(
                    color = Gray_08,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, Gray_08, RoundedCornerShape(8.dp))
                    .clickable(onClick = {
                        showSheet = true
                        isNavigating = true
                    })

            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                        .padding(16.dp)
                ) {

                    // selectedText is looked up as a state name, and the matching code is
                    // displayed. If two states share a name, toMap keeps the later one's code.
                    // Text that matches no name, including an empty string, shows the placeholder.
                    val displayText = states.toMap()[selectedText] ?: placeholderText
                    RemisText(
                        text = displayText,
                        style = TextStyle(
                            color = if (selectedText.isEmpty()) Gray_07 else Black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.fillMaxWidth()
                    )

                }
            }
        }

        // The sheet exists in the composition only while showSheet is true. Dismissing it by swipe
        // or scrim clears the flag through onDismissRequest.
        if (showSheet) {
            ModalBottomSheet(
                onDismissRequest = { showSheet = false },
                containerColor = White,
                properties = ModalBottomSheetProperties(
                    isAppearanceLightStatusBars = true,
                )
            ) {
                AppBar("Select Option")
                Box(

                    modifier = Modifier
                        .fillMaxWidth()
                        .background(White, RoundedCornerShape(10.dp))
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(15.dp)
                    ) {

                        item {
                            RemisText(
                                text = "Select State",
                                Modifier.padding(horizontal = 16.dp),
                                color = Black,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }

                        // Each entry destructures into a name and a code. Only the name is shown,
                        // and a tap just sets the flag and closes the sheet.
                        items(states) { (text, value) ->
                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .clickable(onClick = {
                                    isNavigating = true
                                    showSheet = false
                                }), contentAlignment = Alignment.CenterStart) {
                                RemisText(
                                    text = text,
                                    color = Black,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                        item {
                            Line(paddingValues = PaddingValues(horizontal = 16.dp))
                            RemisText(
                                text = "Select District",
                                Modifier.padding(horizontal = 16.dp),
                                color = Black,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                        // These rows are also built from states, so they show the same names as
                        // the list above.
                        items(states) { (text, value) ->
                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .clickable(onClick = {
                                    isNavigating = true
                                    showSheet = false
                                }), contentAlignment = Alignment.CenterStart) {
                                RemisText(
                                    text = text,
                                    color = Black,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                    }
                }
            }

        }
        // The result depends on three states, checked in order. While the sheet is open it is an
        // empty string. Once the user has opened the sheet, it is the code mapped to selectedText,
        // or null when selectedText is not a state name. Before any interaction it is the first
        // state's name, so stateDetails must not be empty here, because first() throws on an empty
        // list.
        val value = if (showSheet) {
            ""
        } else if (isNavigating) states.toMap()[selectedText] else stateDetails.first().stateName
        return value
    }

    /**
     * The card shows an optional provider badge, the trip name and request date, and one action
     * chosen by status. closure is called only after a successful delete.
     */
    @Composable
    fun TripCard(request: RemisTrip, closure: () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { }
                .background(White, RoundedCornerShape(10.dp))
        ) {


            Row(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.Top
            ) {
                // When tripProvider is null, no badge is drawn and the text column starts at the
                // card's left edge.
                request.tripProvider?.let { provider ->
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(50.dp)
                            .background(Indigo, CircleShape)
                    ) {
                        RemisText(
                            text = provider,
                            modifier = Modifier.align(Alignment.Center),
                            color = Gray_07,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center

                        )
                    }
                }


                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top

                ) {

                    Column(
                        modifier = Modifier.padding(20.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(
                            text = request.name,
                            color = Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )


                        RemisText(
                            text = Utility.csDateToJString(request.requestDate),
                            color = Gray_07,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start

                        )

                    }

                    // Status is matched without regard to case, so "Approved" and "APPROVED" both
                    // count. Any status other than approved or declined shows no action.
                    if (request.status.equals("approved", true)) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .border(
                                    BorderStroke(1.dp, PrimaryColor),
                                    RoundedCornerShape(8.dp)
                                )
                        ) {
                            RemisText(
                                "Use Trip",
                                Modifier.padding(horizontal = 16.dp, vertical = 7.dp),
                                color = Gray_07,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center

                            )
                        }
                    } else if (request.status.equals("declined", true))
                        Box(
                            modifier = Modifier
                                .clickable { deleteTrip(request.id) { if (it) closure() } }
                                .align(Alignment.CenterVertically)
                                .border(
                                    BorderStroke(1.dp, ColorRed),
                                    RoundedCornerShape(8.dp)
                                )
                        ) {
                            RemisText(
                                "Delete Trip",
                                Modifier.padding(horizontal = 16.dp, vertical = 7.dp),
                                color = ColorRed,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center

                            )
                        }


                }

            }

        }

    }

}
