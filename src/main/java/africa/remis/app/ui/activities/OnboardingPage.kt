/*
 * Draws one onboarding slide inside an accompanist pager, with a picture chosen by the page index
 * above a bold title and a smaller detail text. The title and detail come from the constructor
 * arrays at that same index. Page is an extension on PagerScope, so it is called from inside a
 * pager's content lambda with the current page number.
 */
package africa.remis.app.ui.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import africa.remis.app.R
import africa.remis.app.ui.theme.fonts
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

@ExperimentalPagerApi
class OnboardingPage(private val titles:Array<String>, private val details:Array<String>) {
    @Composable
    fun PagerScope.Page(page: Int) {
        Column(verticalArrangement = Arrangement.spacedBy(50.dp)) {
            // Pages 0 and 1 each get their own drawable, and every other index falls back to the
            // third image, including negative ones, so page 2 and any later page share it.
            val image = when(page){
                0-> painterResource(id = R.drawable.ic_onboarding_1)
                1-> painterResource(id = R.drawable.ic_onboarding_2)
                else-> painterResource(id = R.drawable.ic_onboarding_3)
            }

            // The title doubles as the image's accessibility description, so titles needs an entry
            // for every page that is shown.
            Image(painter = image, modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp), contentDescription = titles[page])
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // titles and details are indexed directly with no bounds check, so page must be
                // below both array sizes or the array access throws.
                Text(text = titles[page],
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 20.dp),
                    color = colorResource(id = R.color.primaryColor),
                    fontSize = 25.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fonts,
                    textAlign = TextAlign.Start,
                )

                Text(text = details[page],
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 20.dp),
                    color = colorResource(id = R.color.primaryColor),
                    fontSize  = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fonts,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}
