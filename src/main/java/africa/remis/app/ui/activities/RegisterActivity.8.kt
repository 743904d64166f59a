package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.network.models.RemisError
import africa.remis.app.network.models.request.ConfirmEmailRequest
import africa.remis.app.network.models.request.RegisterRequest
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Country
import africa.remis.app.network.models.response.CountryResponse
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class RegisterActivity : ComponentActivity() {

    private fun readPage3Amount(state: MutableState<Double>): Double {
        return state.value
    }

    private fun writePage3Amount(state: MutableState<Double>, value: Double) {
        state.value = value
    }

    private fun readPage3Text(state: MutableState<String>): String {
        return state.value
    }

    private fun readPage3Flag71(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writePage3Flag72(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readPage3Flag74(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writePage3Flag75(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readPage3Label77(state: MutableState<String>): String {
        return state.value
    }

    private fun readPage3Flag80(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writePage3Flag81(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Every field must be non-empty, the email must pass Utility.isValidEmail, and the phone must
     * contain at least one digit; checks stop at the first failure.
     */
    fun validateRequest(request: RegisterRequest): Boolean {
        return request.username.isNotEmpty()
                && Utility.isValidEmail(request.email)
                && request.lastName.isNotEmpty()
                && request.firstName.isNotEmpty()
                && request.phone.isNotEmpty()
                && Utility.containsNumber(request.phone)
    }


    /**
     * Adds password rules on top of validateRequest: at least 8 characters, a digit and a special
     * character, so a 7-character password fails whatever it contains.
     */
    fun validateRequestWithPassword(request: RegisterRequest): Boolean {
        return validateRequest(request)
                && request.password.length >= 8
                && Utility.containsNumber(request.password)
                && Utility.containsSpecialCharacter(request.password)
    }

    fun registerAccount(request: RegisterRequest, done: (Boolean) -> Unit) {
        networkRequest.register(request, RegisterAccountCallback(done, this))
    }

    fun confirmEmail(request: ConfirmEmailRequest, done: (Boolean) -> Unit) {
        networkRequest.confirmEmail(
            request,
            object : Callbacks.OnRequestComplete<RemisError> {
                override fun onError(status: String, title: String, body: String) {
                    super.onError(status, title, body)
                }

                override fun onSuccess(response: RemisError?, tag: String) {
                    // Success is a case-insensitive match against the localized
                    // R.string.title_successful, so changing that resource changes which statuses
                    // count as success.
                    if (response!!.status
                            .equals(getString(R.string.title_successful), ignoreCase = true)
                    ) {
                        // The caller is told of success before navigation starts.
                        done(true)
                        navController.navigate("registrationComplete")
                    } else {
                        // Any status other than the success title still reaches onSuccess, so the
                        // caller gets false and the response is handed to ConfirmEmailSuccessTask.
                        done(false)
                        scope.launch { ConfirmEmailSuccessTask(this@RegisterActivity, response) }
                    }
                }

                override fun onError(message: String, tag: String) {
                    // The caller is told of the failure before the error task is launched.
                    done(false)
                    scope.launch { ConfirmEmailErrorTask(this@RegisterActivity, message) }
                }

            })
    }

    /**
     * Get Countries
     */
    fun getCountries(done: (List<Country>) -> Unit) {
        networkRequest.getCountries(object : Callbacks.OnRequestComplete<CountryResponse> {
            override fun onError(status: String, title: String, body: String) {
                super.onError(status, title, body)
            }

            // done runs only when the status matches the success title; on any other status or a
            // transport error the caller is never called back.
            override fun onSuccess(response: CountryResponse?, tag: String) {
                if (response!!.status
                        .equals(getString(R.string.title_successful), ignoreCase = true)
                ) {
                    // The status check guarantees response is non-null here, so data is passed on
                    // unchanged.
                    done(response.data)
                } else {
                    scope.launch { CountriesSuccessTask(this@RegisterActivity, response) }
                }
            }

            override fun onError(message: String, tag: String) {
                scope.launch { CountriesErrorTask(this@RegisterActivity, message) }
            }
        })
    }

    fun startTimer() {
        timer.start()
    }

    fun cancelTimer() {
        timer.cancel()
    }

    private fun updatePage1Field15(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage1Field18(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage1Field21(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage1Field24(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage1Field27(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage1Field30(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage2Field40(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage3Text69(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage3Text78(state: MutableState<String>, value: String) {
        state.value = value
    }
}
