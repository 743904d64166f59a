package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.RegisterRequest
import africa.remis.app.ui.theme.White
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineScope

class RegisterActivity : ComponentActivity() {
    /**
     * Set only when RegisterView composes, so reading it earlier throws.
     */
    lateinit var scope: CoroutineScope



    @Composable
    fun RegisterView(userId: String) {
        snackbarHostState = remember { SnackbarHostState() }
        // A new registration starts on the first page; an existing user skips to the last one.
        pagerState = rememberPagerState(if (userId.isEmpty()) 0 else 2)
        scope = rememberCoroutineScope()
        val request by remember {
            mutableStateOf(RegisterRequest())
        }
        // Reassigned on every recomposition, but remember keeps returning the RegisterRequest made
        // on first composition.
        registerRequest = request
        // Background comes after the bottom padding, so the 40dp strip below stays unpainted;
        // imePadding comes first so the content lifts above the keyboard.
        Box(
            modifier = Modifier
                .imePadding()
                .fillMaxSize()
                .padding(bottom = 40.dp)
                .background(White),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NavBar {
                    onBackPressed()
                }
                // The count must stay 3 to match the branches below and the starting page 2 chosen
                // above.
                HorizontalPager(
                    count = 3, state = pagerState
                ) {
                    when (it) {
                        0 -> Page1()
                        1 -> Page2()
                        2 -> Page3()
                    }
                }
            }
            // Declared after the Column so snackbars draw on top of the pager.
            SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
        }
    }

}
