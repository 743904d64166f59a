package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionSummaryResponse
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.colorOnIndigo
import africa.remis.app.ui.theme.colorOnYellow_00
import africa.remis.app.ui.theme.colorRed
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.success
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {

    // Loads the requisition summary once and shows the total with a ring chart,
    // followed by the count and label of each requisition status.
    @Composable
    fun RequisitionSummaryCard() {
        // Holds the default response until the callback replaces it, so the legend shows those
        // defaults before loading ends.
        val reqs = remember { mutableStateOf(RequisitionSummaryResponse()) }
        // Start of each status arc, as a fraction of the full ring
        val saa = remember { mutableStateOf(0f) }
        val sap = remember { mutableStateOf(0f) }
        val sar = remember { mutableStateOf(0f) }
        val sde = remember { mutableStateOf(0f) }
        // Share of each status, as a fraction of the total
        val aa = remember { mutableStateOf(0f) }
        val ap = remember { mutableStateOf(0f) }
        val ar = remember { mutableStateOf(0f) }
        val de = remember { mutableStateOf(0f) }
        val total = remember { mutableStateOf(0) }

        // The constant key runs this once when the card enters composition. Recomposition does not
        // fetch again.
        LaunchedEffect(true) {
            getRequisitionSummary {
                reqs.value = it
                // The total is the sum of the four statuses and only of these. It is both the
                // ring's denominator and the number shown in the centre.
                total.value = it.processing + it.approved + it.waitingreconciliation + it.denied
                // With a zero total the shares keep their previous values, 0 on first load, so no
                // division by zero happens. All starts then stay at 0.
                if (total.value > 0) {
                    // The count is converted to Float before dividing, because Int division would
                    // give 0 for every share below the whole.
                    aa.value = it.processing.toFloat() / total.value
                    ap.value = it.approved.toFloat() / total.value
                    ar.value = it.waitingreconciliation.toFloat() / total.value
                    de.value = it.denied.toFloat() / total.value
                }
                saa.value = 0f
                // Each start is the sum of the shares before it, in the order processing,
                // approved, reconciliation, denied. For shares 0.5, 0.25, 0.25 and 0 the starts
                // are 0, 0.5, 0.75 and 1.0. The draw order and the legend must keep this same
                // order, or the arcs overlap. These run after the shares are set so they read the
                // new values.
                sap.value = saa.value + aa.value
                sar.value = sap.value + ap.value
                sde.value = sar.value + ar.value
            }
        }

        Box(
            Modifier
                .fillMaxWidth()
                .background(white, shape = RoundedCornerShape(10.dp))
                .border(
                    BorderStroke(1.dp, Color(0x2B707070)),
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(30.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                ) {
                    Canvas(
                        modifier = Modifier.size(130.dp),
                        onDraw = remember(aa, ap, ar, de, saa, sap, sar, sde) {
                            {
                            // The Dp values here are used only through .value, as plain floats.
                            // gap and high act as degrees, and low acts as a stroke width in
                            // pixels, so none of them scale with screen density.
                            val gap = 15.dp
                            val high = 20.dp
                            val low = 40.dp
                            // Angles run clockwise from the 3 o'clock position. For shares 0.5,
                            // 0.25, 0.25 and 0, this arc starts at 0 + 15 = 15 degrees and sweeps
                            // 180 - 20 = 160, so each drawn arc is pushed 15 degrees forward and
                            // cut 20 short.
                            drawArc(
                                color = colorOnYellow_00,
                                startAngle = saa.value * 360f + (if (aa.value == 0f) 0f else gap.value),
                                sweepAngle = aa.value * 360f - high.value,
                                useCenter = false,
                                style = Stroke(width = low.value),
                            )

                            drawArc(
                                color = success,
                                startAngle = sap.value * 360f + (if (ap.value == 0f) 0f else gap.value),
                                sweepAngle = ap.value * 360f - high.value,
                                useCenter = false,
                                style = Stroke(width = low.value),
                            )

                            drawArc(
                                color = colorOnIndigo,
                                startAngle = sar.value * 360f + (if (ar.value == 0f) 0f else gap.value),
                                sweepAngle = ar.value * 360f - high.value,
                                useCenter = false,
                                style = Stroke(width = low.value),
                            )

                            drawArc(
                                color = colorRed,
                                startAngle = sde.value * 360f + (if (de.value == 0f) 0f else gap.value),
                                sweepAngle = de.value * 360f - high.value,
                                useCenter = false,
                                style = Stroke(width = low.value),
                            )
                        }
                        },
                    )

                    // The Box stacks this column over the canvas and centres it, placing the total
                    // inside the ring.
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        RemisText(
                            total.value.toString(),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = black,
                            size = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 30.sp,
                            letterSpacing = (0.02f * 16).sp
                        )

                        RemisText(
                            "Requisitions",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = gray_07,
                            size = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 30.sp,
                            letterSpacing = (0.02f * 16).sp
                        )
                    }
                }


                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(30.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // This column takes half the row width, and the next one fills what is left.
                    // The same split in the second row keeps the legend in two aligned columns.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.5f),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(
                            reqs.value.processing.toString(),
                            modifier = Modifier,
                            color = black,
                            size = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each legend swatch uses the same colour as its status arc: yellow
                            // for processing, success for approved, indigo for reconciliation and
                            // red for denied.
                            Box(
                                modifier = Modifier
                                    .padding(top = 3.dp)
                                    .size(11.dp)
                                    .background(colorOnYellow_00, shape = RoundedCornerShape(2.dp))
                            )
                            RemisText(
                                "Awaiting approval", modifier = Modifier, color = gray_07, size = 12.sp,
                                fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start
                            )
                        }


                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(
                            reqs.value.approved.toString(),
                            modifier = Modifier,
                            color = black,
                            size = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(top = 3.dp)
                                    .size(11.dp)
                                    .background(success, shape = RoundedCornerShape(2.dp))
                            )
                            RemisText(
                                "Approved", modifier = Modifier, color = gray_07, size = 12.sp,
                                fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start

                            )
                        }


                    }


                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(30.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.5f),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(
                            reqs.value.waitingreconciliation.toString(),
                            modifier = Modifier,
                            color = black,
                            size = 20.sp,
                            fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                        )

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(top = 3.dp)
                                    .size(11.dp)
                                    .background(colorOnIndigo, shape = RoundedCornerShape(2.dp))
                            )
                            RemisText(
                                "Awaiting Reconciliation", modifier = Modifier, color = gray_07,
                                size = 12.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start
                            )
                        }


                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(
                            reqs.value.denied.toString(),
                            modifier = Modifier,
                            color = black,
                            size = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(top = 3.dp)
                                    .size(11.dp)
                                    .background(colorRed, shape = RoundedCornerShape(2.dp))
                            )
                            RemisText(
                                "Declined", modifier = Modifier, color = gray_07, size = 12.sp,
                                fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start
                            )
                        }
                    }

                }

            }


        }
    }
}
