package africa.remis.app.ui.activities

import androidx.activity.ComponentActivity
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

class RegisterActivity : ComponentActivity() {
    lateinit var scope: CoroutineScope

    /**
     * Page 1 of the registration process.
     * It collects the user's first and last name, email address, phone number, and username.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Page1() {
        var emailOrPhoneConfirmation by remember { mutableStateOf("") }

        // Each field is seeded once from the stored request on first composition, so returning to
        // this page shows earlier input; later changes to the request don't reset these states.
        var firstName by remember { mutableStateOf(getRegisterRequest().firstName) }
        var lastName by remember { mutableStateOf(getRegisterRequest().lastName) }
        var email by remember { mutableStateOf(getRegisterRequest().email) }
        var phone by remember { mutableStateOf(getRegisterRequest().phone) }
        var username by remember { mutableStateOf(getRegisterRequest().username) }
        val items = remember { mutableStateListOf<String>() }
        // Computed from the stored request, so prefilled valid data starts with Next enabled.
        var nextButtonEnabled by remember { mutableStateOf(validateRequest(getRegisterRequest())) }

        val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
        // This local scope shadows the class property, so launches in this function use a scope
        // tied to this composition and cancelled when it leaves.
        val scope = rememberCoroutineScope()

        val sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

        // Bottom sheet layout wrapping the page content.
        ModalBottomSheetLayout(
            sheetContent = {

            },
            sheetState = sheetState,
            sheetShape = sheetShape
        ) {
            // The content lambda has no receiver, so this is the activity.
            Page1Content(
                firstName = firstName,
                registerActivity = this,
                nextButtonEnabled = nextButtonEnabled,
                lastName = lastName,
                username = username,
                email = email,
                phone = phone
            )
        }
    }
}
