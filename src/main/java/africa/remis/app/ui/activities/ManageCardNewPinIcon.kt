/*
 * Wraps a Material Icon with a fixed vector and content description, so the icon can be passed
 * wherever a composable slot is expected.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

@Suppress("LocalVal")
internal class ManageCardNewPinIcon(private val image: ImageVector, private val description: String) {
    @Composable
    operator fun invoke() {
        Icon(imageVector = image, description)
    }
}
