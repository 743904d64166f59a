/*
 * Shows the stored user's full name, username, email, phone and KYC status as label and value
 * pairs in a white column, under a bar whose back button closes the activity. onCreate wires the
 * injected dependencies and loads the user before setContent, because UserDetails reads user
 * directly while it composes.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.components.RemisApplication
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.white
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Opened from the BVN update screen once the phone step of KYC is reached: shows the stored user's
 * details and KYC status. Back closes it.
 */
class UserDetailsActivity : AccountManager() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        val netComponent = (application as RemisApplication).netComponent
        netComponent.inject(this)
        netComponent.injectDataManager(dataManager)
        netComponent.injectRequest(networkRequest)
        // A stored user is required at this point; the !! throws if getUser returns null, so the
        // screen never opens without one.
        user = User.getUser(dataManager)!!
        setContent {
            UserDetails()
        }
    }

    @Composable
    fun UserDetails() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
                .padding(start = 20.dp, end = 20.dp)
        ) {
            NavBar(title = "User Details", showBackButton = true, onBackButtonPressed = { onBackPressed() })
            // The pairs are drawn in this order, each bold label padded 20dp above its value.
            listOf(
                "Full Name" to user.fullName,
                "Username" to user.username,
                "Email" to user.email,
                "Phone" to user.phone,
                "KYC Status" to user.kycStatus
            ).forEach { (label, value) ->
                RemisText(
                    text = label,
                    color = colorResource(id = R.color.label_color),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 20.dp)
                )
                // A null field shows as an empty line rather than the text "null", so every label
                // keeps its value line and the spacing stays even.
                RemisText(text = value ?: "", color = gray_07, fontSize = 14.sp)
            }
        }
    }
}
