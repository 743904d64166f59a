/*
 * Holds the three filter inputs in state local to the sheet. The date pickers and the text field
 * write that state as the user edits, and nothing is sent until Apply is tapped. Apply reads all
 * three at that moment, converts only the limit, and hands them to onDismiss without comparing the
 * dates. Reopening the sheet after it leaves composition starts from empty values.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The transactions filter sheet: a start date, an end date and how many transactions to load.
 * Apply hands the three to onDismiss (dates as picked, empty when not picked; a limit that is not
 * a number as 0), which closes the sheet and decides whether to reload.
 */
@Composable
fun TransactionFilter(context: Context, onDismiss: (start: String, end: String, limit: Int) -> Unit) {
    // Each value starts as an empty string and is kept across recompositions while the sheet stays
    // composed.
    val start = remember { mutableStateOf("") }
    val end = remember { mutableStateOf("") }
    val limit = remember { mutableStateOf("") }
    Column(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 70.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        RemisText(
            text = "Filter Transactions",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 10.dp),
            color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
        )
        FilterLabel("Start Date")
        // The picked date string is stored as DatePickerInput gives it, and it reaches onDismiss
        // unchanged.
        DatePickerInput(context) { start.value = it }
        FilterLabel("End Date")
        DatePickerInput(context) { end.value = it }
        FilterLabel("Number of transactions")
        // KeyboardType.Number only asks for a numeric keyboard; any text can still land in limit,
        // which is why Apply converts it with toIntOrNull.
        RemisInput(
            modifier = Modifier.fillMaxWidth(),
            value = limit.value,
            onValueChange = { limit.value = it },
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        )
        // "25" becomes 25, while "", "2x" and an out-of-range "3000000000" all become 0, since
        // toIntOrNull returns null for each. The zero elevations keep the button flat in every
        // press state.
        Button(
            onClick = { onDismiss(start.value, end.value, limit.value.toIntOrNull() ?: 0) },
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            border = BorderStroke(2.dp, colorResource(id = R.color.primaryColor)),
            colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = white),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp)
                .height(48.dp)
        ) {
            RemisText(text = "Apply", fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        }
    }
}

/**
 * Shared label style for the three fields, coloured from the label_color resource.
 */
@Composable
private fun FilterLabel(label: String) {
    RemisText(
        text = label,
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(id = R.color.label_color), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
    )
}
