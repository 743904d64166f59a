/*
 * Renders one dropdown menu row per string, with alternating background colours and the first
 * entry drawn in a disabled text colour. Clicking any row closes the menu through the shared
 * expanded state. Only rows after the first update the shared selected index and report their
 * string to the caller.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.gray_02
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.RemisDropdownItemsContent(
    items: List<String>,
    expanded: MutableState<Boolean>,
    selectedIndex: MutableState<Int>,
    onValueChange: (String) -> Unit
) {
    items.forEachIndexed { index, value ->
        DropdownMenuItem(onClick = {
            expanded.value = false
            // index 0 is the placeholder entry and cannot be selected
            if(index > 0) {
                // The stored index is the position in items, placeholder included, so indexing
                // items with it gives back the clicked string.
                selectedIndex.value = index
                // Called after the index is set, so a callback reading selectedIndex sees the new
                // value.
                onValueChange.invoke(value)
            }
        }, modifier = Modifier
            .fillMaxWidth()  // Fill the available width
            .padding(0.dp)
            .background(if(index % 2 == 0)
                // even rows are painted gray_02, odd rows white
                gray_02 else white), content = {
            Box(contentAlignment = Alignment.Center, modifier = Modifier
                .fillMaxWidth()
                .background(if(index % 2 == 0)
                // even rows are painted gray_02, odd rows white
                gray_02 else white)
                .padding(0.dp)) {
                // Row 0 gets the disabled text colour so it reads as the placeholder that clicks
                // cannot select.
                RemisText(text = value, modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 20.dp,
                        vertical = 14.dp
                    ),
                    color = colorResource(if(index == 0)
                    R.color.disabled_button_text else R.color.label_color),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
            }
        })
    }
}
