package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter

class OthersActivity : AccountManager() {
    @Composable
    fun IdentityUpdate() {
        // This flag alone drives the Send button's enabled state and its border colour, so every
        // input change has to refresh it.
        val readyTosendFileUpload = remember { mutableStateOf(false) }
        // Set while verifyIdentity runs. It blocks the file picker and disables Send. It is reset
        // only on failure, because on success the screen is closed.
        val idUploadInProgress = remember { mutableStateOf(false) }
        // This is an index into idTypes. 0 is the "Select Identity Type" placeholder and means
        // nothing has been chosen yet.
        val idType = remember { mutableStateOf(0) }
        val idNumber = remember { mutableStateOf("") }
        // The index into this list, not its text, is passed to verifyIdentity. Reordering or
        // inserting entries changes the value sent for a given choice.
        val idTypes = listOf("Select Identity Type", "NIN", "NATIONAL PASSPORT", "DRIVERS LICENSE")

        val fileName = remember {
            mutableStateOf("")
        }
        val fileType = remember {
            mutableStateOf("")
        }
        val fileUri = remember {
            mutableStateOf<Uri?>(null)
        }

        // All three inputs are required before the document can be sent
        fun validateFields(): Boolean =
            idType.value > 0 && idNumber.value.isNotEmpty() && fileUri.value != null

        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent()
        ) { result ->
            if (result != null) {
                fileUri.value = result
                // The name is resolved before the type, because the MIME type below is looked up
                // from this name.
                fileName.value = Utility.getFileName(result, activity).toString()
                // The type is derived from the file name, not the picked content. It only decides
                // whether a thumbnail is drawn and whether the placeholder is replaced.
                fileType.value = Utility.getMimeType(fileName.value).toString()
                readyTosendFileUpload.value = true
            } else {
                // A cancelled pick leaves any earlier fileUri, fileName and fileType in place and
                // only turns the ready flag off.
                readyTosendFileUpload.value = false
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white),
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxHeight()
                    .imePadding()
                    .padding(start = 10.dp, end = 10.dp, bottom = 20.dp)
            ) {
                NavBar(
                    title = "Identity Update",
                    titleSize = 18.sp,
                    true,
                    onBackPressed = { onBackPressed() }
                )

                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .verticalScroll(
                            rememberScrollState()
                        )
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        "Submit identity document for verification",
                        Modifier,
                        textAlign = TextAlign.Center,
                        color = gray_07,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                        RemisText(
                            "Identity Type",
                            Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                        RemisDropdown(items = idTypes, placeHolder = "Select Identity Type", true) {
                            // The lookup returns the same index it was given when the entries are
                            // unique. For example, picking "NIN" gives 1, which passes the idType
                            // > 0 check.
                            idType.value = idTypes.indexOf(idTypes[it])
                            readyTosendFileUpload.value = validateFields()
                        }
                    }

                    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                        RemisText(
                            "Identity Number",
                            Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                        // The change handler repeats validateFields' check but tests the new text
                        // directly, because the check runs in the same handler that updates
                        // idNumber.
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            initialText = idNumber.value,
                            placeHolder = "Enter your identity number",
                            onInputValueChange = {
                                idNumber.value = it
                                readyTosendFileUpload.value = fileUri.value != null && it.isNotEmpty() && idType.value > 0
                            },
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            singleLine = true
                        )
                    }

                    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                        RemisText(
                            "Identity Image",
                            Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )

                        // Dashes are 22px drawn and 22px skipped, starting 10px into the pattern,
                        // on a 2px stroke.
                        val appearance = Stroke(
                            width = 2f,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(22f, 22f), 10f)
                        )

                        Box(modifier = Modifier
                            .clickable {
                                // Ignoring taps during an upload keeps the selected file from
                                // changing while it is being sent.
                                if (!idUploadInProgress.value) {
                                    // Without READ_EXTERNAL_STORAGE, this tap only requests the
                                    // permission. The picker is not opened on the same tap.
                                    if (Utility.checkPermission(
                                            activity,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                        )
                                    ) {
                                        // The picker is limited to images. The MIME check further
                                        // down still runs because fileType comes from the file
                                        // name.
                                        launcher.launch("image/*")
                                    } else {
                                        Utility.requestPermissions(
                                            activity,
                                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                                            Utility.STORAGE_PERMISSION_CODE
                                        )
                                    }
                                }
                            }
                            .height(70.dp), contentAlignment = Alignment.TopStart
                        ) {
                            // The Canvas fills the 70dp box, so the dashed outline follows its
                            // size. The SrcIn tint replaces the 0xFFC4C4C4 colour with 0xFFA9A9A9
                            // at full alpha, so the border is drawn in 0xFFA9A9A9.
                            Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
                                drawRoundRect(
                                    color = Color(0xFFC4C4C4),
                                    style = appearance,
                                    cornerRadius = CornerRadius(10f),
                                    alpha = 1f,
                                    size = this.size,
                                    colorFilter = ColorFilter.tint(Color(0xFFA9A9A9), BlendMode.SrcIn)
                                )
                            })

                            // fileType stays empty until a file has been picked, so the upload
                            // prompt and icon are shown until then.
                            if (fileType.value.isNotEmpty())  {
                                Row(
                                    modifier = Modifier.align(Alignment.CenterStart),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    if (fileType.value.contains("image/", true)) {
                                        // The thumbnail is loaded asynchronously from the picked
                                        // Uri.
                                        val image: Painter = rememberAsyncImagePainter(fileUri.value)
                                        Image(
                                            painter = image,
                                            contentDescription = null,
                                            modifier = Modifier
                                                .fillMaxHeight()
                                                .padding(10.dp)
                                                .align(Alignment.CenterVertically),
                                            contentScale = ContentScale.FillHeight
                                        )
                                    }

                                    RemisText(
                                        text = fileName.value,
                                        color = gray_07,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Start,
                                        modifier = Modifier
                                            .padding(horizontal = 20.dp)
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            } else {
                                Row(
                                    modifier = Modifier.align(Alignment.CenterStart),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    RemisText(
                                        text = "Upload identity document",
                                        color = Color(0xFFC5C5C5),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Start,
                                        modifier = Modifier
                                            .padding(horizontal = 20.dp)
                                            .align(Alignment.CenterVertically)
                                    )

                                    Image(
                                        painter = painterResource(id = R.drawable.ic_file_upload),
                                        contentDescription = null,
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                    )
                                }
                            }

                        }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        // The in-progress flag is set before the call, so the button is disabled
                        // at once and cannot send twice. On success the screen is left. On failure
                        // the button and picker become usable again with the same inputs. The
                        // border colour follows only the ready flag, so it stays in the primary
                        // colour during an upload while the background switches to the disabled
                        // colour.
                        Button(
                            onClick = {
                                idUploadInProgress.value = true
                                verifyIdentity(fileUri.value, idType.value, idNumber.value) {
                                    if (it) {
                                        onBackPressed()
                                    } else {
                                        idUploadInProgress.value = false
                                    }
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            enabled = readyTosendFileUpload.value && !idUploadInProgress.value,
                            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                            border = BorderStroke(
                                2.dp,
                                if (readyTosendFileUpload.value) colorResource(id = R.color.primaryColor) else colorResource(
                                    id = R.color.disabled_button
                                )
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = primaryColor,
                                contentColor = white,
                                disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                                disabledContentColor = colorResource(id = R.color.disabled_button_text)
                            )
                        ) {
                            // The spinner replaces the label for the whole upload, sized at 20dp
                            // so the 48dp button does not change height.
                            if (idUploadInProgress.value) {
                                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                            } else {
                                Text(text = "Send")
                            }
                        }
                    }

                }
            }
        }
    }

}
