package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import androidx.compose.runtime.MutableState

/**
 * Helpers that read and write the Compose state holders used by the cards tab.
 */
class NavigationActivity : AccountManager() {

    companion object {

        @JvmStatic
        private fun getIsLoading(state: MutableState<Boolean>): Boolean {
            // Reading value during composition subscribes the reading composable, so it recomposes
            // when the state changes.
            return state.value
        }
        @JvmStatic
        fun setIsLoading(state: MutableState<Boolean>, isLoading: Boolean) {
            // Writing value makes composables that read this state recompose. With the default
            // structural-equality policy, writing an equal value causes no recomposition.
            state.value = isLoading
        }

        @JvmStatic
        fun getOpenBlockDialog(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setOpenBlockDialog(state: MutableState<Boolean>, b: Boolean) {
            state.value = b
        }

        @JvmStatic
        fun getShowProgress(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setShowProgress(state: MutableState<Boolean>, showProgress: Boolean) {
            state.value = showProgress
        }

        @JvmStatic
        private fun getOpenUnblockDialog(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setOpenUnblockDialog(state: MutableState<Boolean>, b: Boolean) {
            state.value = b
        }

        @JvmStatic
        fun getOpenHoldDialog(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setOpenHoldDialog(state: MutableState<Boolean>, b: Boolean) {
            state.value = b
        }

        @JvmStatic
        private fun getShowTooltip(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setShowTooltip(state: MutableState<Boolean>, b: Boolean) {
            state.value = b
        }

        @JvmStatic
        fun getSelectedCardId(state: MutableState<String>): String {
            return state.value
        }

        @JvmStatic
        fun getCardToBlock(state: MutableState<Card>): Card {
            return state.value
        }

        @JvmStatic
        private fun getCardToUnblock(state: MutableState<Card>): Card {
            return state.value
        }

        @JvmStatic
        private fun getItemCount(state: MutableState<Int>): Int {
            return state.value
        }
        @JvmStatic
        fun setItemCount(state: MutableState<Int>, itemCount: Int) {
            // Stored without checks, so zero or negative counts pass through as given.
            state.value = itemCount
        }

        @JvmStatic
        private fun getAmountToHold(state: MutableState<Double>): Double {
            return state.value
        }
        @JvmStatic
        fun setAmountToHold(state: MutableState<Double>, amountToHold: Double) {
            // Stored as given: no range check, so negative or NaN amounts are kept as they are.
            state.value = amountToHold
        }

        @JvmStatic
        fun getHoldConfirm(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setHoldConfirm(state: MutableState<Boolean>, holdConfirm: Boolean) {
            state.value = holdConfirm
        }

        @JvmStatic
        fun getCurrencyCode(state: MutableState<String>): String {
            return state.value
        }

        @JvmStatic
        fun getHoldComment(state: MutableState<String>): String {
            return state.value
        }

        @JvmStatic
        private fun getTooltipTitle(state: MutableState<String>): String {
            return state.value
        }
    }
}
