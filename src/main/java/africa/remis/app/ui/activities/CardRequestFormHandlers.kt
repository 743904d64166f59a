package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// The card request form's field handlers: each stores its field, and the request can be sent
// (canRequest) once street, city, state and a quantity are all given.

internal fun cardRequestAddressChanged(
    value: String, street: MutableState<String>, city: MutableState<String>, state: MutableState<String>,
    quantity: MutableState<String>, canRequest: MutableState<Boolean>
) {
    street.value = value
    canRequest.value = cardRequestComplete(street, city, state, quantity)
}

internal fun cardRequestCityChanged(
    value: String, city: MutableState<String>, street: MutableState<String>, state: MutableState<String>,
    quantity: MutableState<String>, canRequest: MutableState<Boolean>
) {
    city.value = value
    canRequest.value = cardRequestComplete(street, city, state, quantity)
}

internal fun cardRequestStateChanged(
    value: String, state: MutableState<String>, street: MutableState<String>, city: MutableState<String>,
    quantity: MutableState<String>, canRequest: MutableState<Boolean>
) {
    state.value = value
    canRequest.value = cardRequestComplete(street, city, state, quantity)
}

private fun cardRequestComplete(
    street: MutableState<String>, city: MutableState<String>, state: MutableState<String>, quantity: MutableState<String>
) = street.value.isNotBlank() && city.value.isNotBlank() && state.value.isNotBlank() &&
        (quantity.value.toIntOrNull() ?: 0) > 0

/** The request button's label, which shows that the request is under way. */
@Composable
internal fun cardRequestButtonLabel(isLoading: MutableState<Boolean>) {
    TextActive(if (isLoading.value) "Processing..." else "Request")
}

/**
 * The request's outcome for the form: loading ends, a failed request may be sent again, and done
 * gets the outcome.
 */
internal fun requestCardResult(
    done: (Boolean) -> Unit, isLoading: MutableState<Boolean>, canRequest: MutableState<Boolean>
): (Boolean) -> Unit = { success ->
    isLoading.value = false
    canRequest.value = !success
    done(success)
}

/**
 * Loads the states of the user's country for the form's state picker, after its placeholder entry;
 * nothing can be sent until one is picked.
 */
internal fun NavigationActivity.LoadRequestCardStates(canRequest: MutableState<Boolean>, done: (List<String>) -> Unit) {
    canRequest.value = false
    getStates(user.country.orEmpty()) { states -> done(listOf("Select State") + states) }
}
