/*
 * Fills a lazy grid with one clickable text cell for each entry in numbers, and serves as the
 * grid's content lambda. Tapping "<" resets the amount text to "0" and turns the enabled state
 * off. Any other entry goes to the activity's updateAmount together with the current amount text,
 * and the result from its callback becomes the new amount text.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.primaryColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class RemisPayNumbersGrid(
    private val numbers: List<String>,
    private val activity: PayActivity,
    private val amountTextState: androidx.compose.runtime.MutableState<String>,
    private val enabledState: androidx.compose.runtime.MutableState<Boolean>
) : (androidx.compose.foundation.lazy.grid.LazyGridScope) -> Unit {
    override fun invoke(grid: androidx.compose.foundation.lazy.grid.LazyGridScope) {
        // Cells are keyed by position, so duplicate labels each get their own cell and behave the
        // same.
        grid.items(numbers.size) { index ->
            RemisText(
                text = numbers[index],
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp)
                    .clickable {

                        when (numbers[index]) {
                            "<" -> {
                                // Clears the whole amount at once rather than removing one
                                // character.
                                PayActivity.setAmountText(amountTextState, "0")
                                PayActivity.setEnabled(enabledState, false)
                            }
                            else -> {
                                activity.updateAmount(numbers[index], PayActivity.getAmountText(amountTextState)) {
                                    PayActivity.setAmountText(amountTextState, it)
                                    // Enabled only while the amount differs from "0"; for example,
                                    // if updateAmount returns "0", the action stays disabled.
                                    PayActivity.setEnabled(enabledState, it != "0")
                                }
                            }
                        }

                    },
                textColor = primaryColor,
                textSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}
