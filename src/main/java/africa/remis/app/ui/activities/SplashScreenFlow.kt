/*
 * Runs the splash sequence by flipping atEnd, waiting three seconds and then, if the dynamic link
 * has loaded, routing the user. Unauthorized users go to registration or onboarding based on the
 * splash activity's deep-link destination. Authorized users have their token stored in Common and
 * move on to NavigationActivity.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.Deep_Links
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import kotlinx.coroutines.delay

suspend fun splashScreenFlow(dynamicLinkLoaded: State<Boolean>,
                             user: User?,
                             splashActivity: SplashScreenActivity,
                             navController: NavController,
                             context: Context,
                             activity: Activity?,
                             atEnd: MutableState<Boolean>){
    // atEnd is toggled rather than set, so calling this twice brings back the original value.
    atEnd.value = !atEnd.value
    delay(3000)
    // If the link still has not loaded after the delay, nothing happens, and there is no further
    // wait.
    if (dynamicLinkLoaded.value){
        if (user?.authorized != true){
            when(splashActivity.destinationActivity){
                Deep_Links.Register -> {
                    val registerIntent = Intent(context, RegisterActivity::class.java)
                    if (splashActivity.deeplinkQuery.isNotEmpty()){
                        // limit = 2 keeps any later '=' in the value, so "ref=ab=c" gives a
                        // ref_code of "ab=c". A query with no '=' adds no extra.
                        val params = splashActivity.deeplinkQuery.split("=", limit = 2)
                        if (params.size > 1){
                            val ref = params[1]
                            registerIntent.putExtra("ref_code", ref)
                        }
                    }
                    activity?.startActivity(registerIntent)
                    activity?.finish()
                }
                Deep_Links.SplashScreen -> {
                    navController.navigate("onboarding")
                }
                else -> {}
            }
        }else{
            // user is non-null here because authorized was true, but token must also be non-null
            // or the !! throws.
            Common.ACCESS_TOKEN = user.token!!
            Common.AUTHORIZED = user.authorized
            val navigationIntent = Intent(context, NavigationActivity::class.java)
            activity?.startActivity(navigationIntent)
            activity?.finish()
        }
    }
}
