/*
 * Lists the profile names passed in as tappable entries under a Switch Profile heading. It keeps
 * no state of its own, and what a selection does is left to onSelect. An empty list shows only the
 * heading.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.black
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The user's profiles, one entry each; a tap hands the profile to onSelect.
 */
@Composable
fun LoadProfiles(profiles: List<String>, onSelect: (String) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 70.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        RemisText("Switch Profile", Modifier.fillMaxWidth(), color = black, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // Each name is both the entry's title and part of its detail line.
        profiles.forEach { profile ->
            PaymentOption(profile, "Use the app as $profile") { onSelect(profile) }
        }
    }
}
