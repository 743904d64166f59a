/*
 * Function object that copies each edited comment text into the shared requisition comment state.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

class CommentChangeHandler(
    private val requisitionComment: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        this.requisitionComment.value = newValue
    }
}
