/*
 * Callback that copies the user's username into the given state and does nothing when the user is
 * null.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.User
import androidx.compose.runtime.MutableState

internal class UsernameFromUserUpdate(
    private val user : User?,
    private val usernameState: MutableState<String>
): () -> Unit
{

    override fun invoke()
    {
        user?.let {
            usernameState.value = it.username!!
        }
    }

}
