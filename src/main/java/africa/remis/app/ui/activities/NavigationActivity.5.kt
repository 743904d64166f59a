package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.PumpAuthorizeRequest
import africa.remis.app.network.models.response.AuthorizationVerificationResponse
import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

// This file holds part of the NavigationActivity class: the fuel-smart sheet with its PIN entry
// and result launcher, plus the verification and authorisation requests.
// Members used from the rest of the class:
// var bottomSheetState: ModalBottomSheetState
// var coroutineScope: CoroutineScope
// val activity
// val networkRequest
class NavigationActivity : AccountManager() {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun FuelSmart() {
        val transactionCode = remember { mutableStateOf("") }
        val transactionId = remember { mutableStateOf("") }
        var quantity   by remember { mutableStateOf("") }
        val litres  = remember { mutableStateOf(0.0) }
        val isPinVisible     = remember { mutableStateOf(false) }
        val isLoading        = remember { mutableStateOf(false) }
        val showAlert         = remember { mutableStateOf(false) }
        val success      = remember { mutableStateOf(false) }
        val message        = remember { mutableStateOf("") }
        val title        = remember { mutableStateOf("") }
        // Always true, so the sheet moves only between Expanded and Hidden.
        val skipHalfExpanded by remember { mutableStateOf(true) }

        // Stored in class members so code outside this composable can show or hide the sheet.
        // remember returns the same instances on recomposition.
        coroutineScope = rememberCoroutineScope()
        bottomSheetState =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Expanded,
                skipHalfExpanded = skipHalfExpanded
            )

        // Runs once when FuelSmart enters composition. The sheet is created Expanded and hidden
        // here, so it starts closed.
        LaunchedEffect(true) {
            bottomSheetState.hide()
        }

        val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            if (it.resultCode == Activity.RESULT_OK){
                // A RESULT_OK result without a "PIN" extra is reported as cancelled. Any other
                // result code is ignored.
                if (it.data?.hasExtra("PIN")!!) {
                    val pin = it.data!!.extras?.getString("PIN") ?: ""
                    // An empty PIN sends no request and leaves the loading state untouched.
                    if (pin.isNotEmpty()){
                        // Reads transactionCode and transactionId when the result arrives, so it
                        // uses the values entered before the PIN screen opened.
                        val authRequest = PumpAuthorizeRequest(transactionCode = transactionCode.value, transactionId = transactionId.value, pin = pin)
                        // Set before the request so the UI shows loading while authorisation is in
                        // flight.
                        isLoading.value = true
                        authorize(authRequest, PinAuthorized(showAlert, isLoading, title, message, success))
                    }
                }
                else{
                    Toast.makeText(activity, "User Cancelled", Toast.LENGTH_SHORT).show()
                }
            }
        }

        ModalBottomSheetLayout(
            sheetContent =  {
                FuelSmartSheet(litres, isPinVisible, isLoading, this@NavigationActivity, launcher, transactionId)
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        ) {
            FuelSmartContent(showAlert, this, transactionCode, isPinVisible, isLoading, litres, transactionId, title, message, success)
        }
    }

    fun verifyCode(code: String, done: (AuthorizationVerificationResponse, String) -> Unit){
        networkRequest.verifyAuthCode(code, VerifyCodeCallback(done))
    }

    fun authorize(model: PumpAuthorizeRequest, done: (Boolean, String) -> Unit){
        networkRequest.authorizePump(model, AuthorizeCallback(done))
    }
}
