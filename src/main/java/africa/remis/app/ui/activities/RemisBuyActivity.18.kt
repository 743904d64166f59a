package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.request.AirtimeRequest
import africa.remis.app.network.models.request.TripRequest
import africa.remis.app.network.models.response.BillCategory
import africa.remis.app.network.models.response.BillValidationResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.RecentBeneficiary
import africa.remis.app.network.models.response.RemisTrip
import africa.remis.app.network.models.response.RequestTripResponse
import africa.remis.app.store.models.Group
import africa.remis.app.ui.theme.Gray_07
import africa.remis.app.ui.theme.Orange_02
import africa.remis.app.ui.theme.SecondaryColor
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kotlinx.coroutines.launch

class RemisBuyActivity : AccountManager() {

    /**
     * This must be assigned before any request callback runs. Every dialog below reads it, and
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * The whole column is the tap target and hands back the same model it was drawn from. A null
     * or empty imageSrc falls back to initials.
     */
    @Composable
    fun RecipientCard(
        imageSrc: String? = null,
        model: RecentBeneficiary,
        done: (RecentBeneficiary) -> Unit,
    ) {

        Column(
            modifier = Modifier.clickable { done.invoke(model) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Box(
                modifier = Modifier
                    .size(62.dp)
                    .background(
                        color = Orange_02,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                if (imageSrc.isNullOrEmpty()) {

                    // Initials from the first two non-blank parts of the name
                    val split =
                        model.name.split(" ", limit = 2)
                            .filter { it.isNotBlank() }

                    // split(limit = 2) keeps everything after the first space as the second part,
                    // so "Ada Obi" gives "AO" and "Ada Mary Obi" gives "AM". A leading space
                    // leaves only one part after filtering, so " Ada" gives "A". An empty or
                    // all-space name gives "".
                    val firstName = when {
                        split.size > 1 -> "" + split[0][0] + split[1][0]
                        split.isNotEmpty() -> "" + split[0][0]
                        else -> ""
                    }

                    RemisText(
                        text = firstName,
                        modifier = Modifier.align(alignment = Alignment.Center),
                        color = SecondaryColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                } else {
                    val painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(imageSrc)
                            .build()
                    )
                    // The image is cropped to the same 62.dp circle as the background box, so the
                    // orange fill does not show around it.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .size(62.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            RemisText(
                model.name,
                Modifier
                    .padding(top = 10.dp)
                    .align(Alignment.CenterHorizontally),
                Gray_07,
                12.sp,
                FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Failure and an empty result both reach done as an empty list, and no dialog is shown. The
     * caller cannot tell "no groups" from a failed request.
     */
    fun getGroups(done: (List<Group>) -> Unit) {
        networkRequest.getGroups(object :
            Callbacks.OnRequestComplete<List<Group>> {
            override fun onSuccess(response: List<Group>?, msg: String) {
                done.invoke(response ?: emptyList())
            }

            override fun onError(message: String, title: String) {
                done.invoke(emptyList())
            }
        })
    }

    /**
     * On error the closure still gets an empty list, before the error dialog is launched.
     */
    fun getTrips(status: String, closure: (List<RemisTrip>) -> Unit) {

        networkRequest.getTrips(status, object :
            Callbacks.OnRequestComplete<List<RemisTrip>> {
            override fun onSuccess(response: List<RemisTrip>?, msg: String) {
                closure.invoke(response ?: emptyList())
            }

            override fun onError(message: String, title: String) {
                closure.invoke(emptyList())

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = title,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })

    }

    fun requestTrip(
        tripName: String,
        groupId: String,
        comment: String,
        done: (Boolean) -> Unit
    ) {
        val request = TripRequest(
            tripName,
            groupId,
            comment
        )
        networkRequest.requestTrip(request, object :
            Callbacks.OnRequestComplete<RequestTripResponse> {
            override fun onSuccess(response: RequestTripResponse?, msg: String) {

                // This stays false for a null response and for any status other than "Successful".
                // A null response shows no dialog at all.
                var complete = false

                if (response != null) {

                    // The comparison ignores case, so "successful" and "SUCCESSFUL" both count.
                    // Calling equals on the literal means a null status is just a mismatch, not a
                    // crash.
                    if ("Successful".equals(response.status, true)) {
                        complete = true
                        coroutineScope.launch {
                            alertHelper.showDialog(
                                context = context,
                                title = Constants.ALERT_TYPE_SUCCESS,
                                message = response.message,
                                positiveLabel = "Ok",
                                type = Constants.ALERT_TYPE_SUCCESS,
                                negativeLabel = null,
                                positiveCallback = {}
                            )
                        }

                    } else {
                        coroutineScope.launch {
                            alertHelper.showDialog(
                                context = context,
                                title = Constants.ALERT_TYPE_WARNING,
                                message = "Request failed",
                                positiveLabel = "Ok",
                                type = Constants.ALERT_TYPE_WARNING,
                                negativeLabel = null,
                                positiveCallback = {}
                            )
                        }
                    }

                }

                // The caller is told the outcome right after the dialog is launched, without
                // waiting for it to be dismissed.
                done.invoke(complete)
            }

            override fun onError(message: String, title: String) {
                done.invoke(false)

                // The title is the fixed error constant, not the title passed to onError as in the
                // other requests.
                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = Constants.ALERT_TYPE_ERROR,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })
    }

    fun deleteTrip(
        id: String,
        closure: (Boolean) -> Unit
    ) {

        networkRequest.deleteTrip(id, object :
            Callbacks.OnRequestComplete<Boolean> {
            override fun onSuccess(response: Boolean?, msg: String) {
                // A null body is treated as a failed delete, and no dialog is shown for it.
                closure.invoke(response ?: false)
            }

            override fun onError(message: String, title: String) {
                closure.invoke(false)

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = title,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })

    }

    fun airtimeRequest(phone: String, amount: Double, pin: String, done: (Boolean) -> Unit) {
        // Each call makes a new 7-character id, so a repeated purchase is sent with a different
        // id.
        val requestId = Utility.randomString(7)
        val request = AirtimeRequest(
            phone, amount, requestId, pin
        )
        networkRequest.buyAirtime(request, object :
            Callbacks.OnRequestComplete<Any> {
            override fun onSuccess(response: Any?, msg: String) {
                // Any non-null body counts as a completed purchase; its contents are never
                // inspected.
                if (response != null) {
                    done.invoke(true)
                } else {
                    done.invoke(false)
                    // This dialog is shown directly from the callback, while the error paths go
                    // through coroutineScope.launch.
                    alertHelper.showDialog(
                        context = context,
                        title = Constants.ALERT_TYPE_ERROR,
                        message = "unable to complete purchase",
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }

            override fun onError(message: String, title: String) {
                done.invoke(false)

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = title,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })
    }

    /**
     * done always gets a list, which is empty whenever the request fails or returns no body.
     */
    fun getBillCategories(category: String, done: (List<BillCategory>) -> Unit) {

        networkRequest.getBillCategories(category, object :
            Callbacks.OnRequestComplete<List<BillCategory>> {
            override fun onSuccess(response: List<BillCategory>?, msg: String) {
                if (response != null) {
                    done.invoke(response)
                } else {
                    done.invoke(emptyList())

                    // This dialog is shown straight from the callback, not launched through
                    // coroutineScope as in onError.
                    alertHelper.showDialog(
                        context = context,
                        title = Constants.ALERT_TYPE_ERROR,
                        message = "unable to complete request",
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }

            override fun onError(message: String, title: String) {
                done.invoke(emptyList())

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = title,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })

    }

    /**
     * done gets null on every failure path, so a non-null argument means the server returned a
     * body.
     */
    fun validateBill(
        itemCode: String,
        billerCode: String,
        customerId: String,
        done: (BillValidationResponse?) -> Unit
    ) {

        networkRequest.validateBill(itemCode, billerCode, customerId, object :
            Callbacks.OnRequestComplete<BillValidationResponse> {
            override fun onSuccess(response: BillValidationResponse?, msg: String) {
                if (response != null) {
                    done.invoke(response)
                } else {
                    done.invoke(null)

                    // This dialog is shown straight from the callback, not launched through
                    // coroutineScope.
                    alertHelper.showDialog(
                        context = context,
                        title = Constants.ALERT_TYPE_ERROR,
                        message = "validation failed",
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )

                }
            }

            override fun onError(message: String, title: String) {
                done.invoke(null)

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = title,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })

    }

}
