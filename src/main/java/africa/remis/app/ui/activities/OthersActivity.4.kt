package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.indigo
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.secondaryColor
import africa.remis.app.ui.theme.white
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * Builds the full-name change handler. The name is split on single spaces: "Ada Lovelace King"
 * sets first name "Ada" and last name "Lovelace", and "King" is dropped. A one-word name leaves
 * the last name at its previous value.
 */
fun onFullNameChange(fullName: MutableState<String>, firstName: MutableState<String>, lastName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { name: String ->
        setFullName(fullName, name)
        val nameList: List<String> = name.split(" ")
        // This runs after setFullName, so it checks the new name, not the old one. The Update
        // button needs a non-empty full name and a phone of at least 8 characters: "0801234" (7)
        // keeps it disabled, "08012345" (8) enables it.
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
        // split always returns at least one element, so this always passes. An empty input sets
        // the first name to "".
        if (nameList.isNotEmpty()) {
            setFirstName(firstName, nameList[0])
        }
        if (nameList.size > 1) {
            setLastName(lastName, nameList[1])
        }
    }
}

/**
 * Returns the click handler for the avatar. It either requests the SDK-specific storage permission
 * or flags the picker to open.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun photoPickerClick(permissions: MultiplePermissionsState, launchPicker: MutableState<Boolean>): () -> Unit {
    return {
        // On this level a missing permission is requested whether or not a rationale should be
        // shown; both branches do the same thing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissions.allPermissionsGranted) {
                // Only sets the flag; Profile launches the picker on its next composition.
                setLaunchPicker(launchPicker, true)
            } else if (permissions.shouldShowRationale) {
                permissions.launchMultiplePermissionRequest()
            } else {
                permissions.launchMultiplePermissionRequest()
            }
        } else {
            // The list built in Profile always has one entry on this SDK level, so index 0 exists.
            val singlePermission: PermissionState = permissions.permissions[0]
            when (singlePermission.status) {
                is PermissionStatus.Denied -> {
                    singlePermission.launchPermissionRequest()
                }
                else -> {
                    setLaunchPicker(launchPicker, true)
                }
            }
        }
    }
}

/**
 * Edits to the phone re-evaluate the enable rule against the new phone value and the current full
 * name.
 */
fun onPhoneChange(phone: MutableState<String>, fullName: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { num: String ->
        setPhone(phone, num)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

/**
 * Edits to house number, address, city, state and postal code do not affect the enable rule. They
 * only re-apply it, which can re-enable a button that a cancelled image pick disabled.
 */
fun onHouseNoChange(houseNo: MutableState<String>, fullName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { num: String ->
        setHouseNo(houseNo, num)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

fun onAddressChange(address: MutableState<String>, fullName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { addr: String ->
        setAddress(address, addr)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

fun onCityChange(city: MutableState<String>, fullName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { cty: String ->
        setCity(city, cty)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

fun onStateChange(state: MutableState<String>, fullName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { st: String ->
        setState(state, st)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

fun onPostalCodeChange(postalCode: MutableState<String>, fullName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { code: String ->
        setPostalCode(postalCode, code)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

class OthersActivity : AccountManager() {

    // Called when the profile update finishes; refreshes the form from the stored user.
    private fun profileUpdateResult(
        isLoading: MutableState<Boolean>,
        enabled: MutableState<Boolean>,
        firstName: MutableState<String>,
        lastName: MutableState<String>,
        fullName: MutableState<String>,
        address: MutableState<String>,
        city: MutableState<String>,
        state: MutableState<String>,
        phone: MutableState<String>,
        houseNo: MutableState<String>,
        postalCode: MutableState<String>
    ): (Boolean, String) -> Unit {
        // The message string is ignored. On failure only the loading and enabled flags reset, and
        // the user's edits stay in the fields. On success every field is re-read from user, with
        // "" for nulls.
        return { success: Boolean, _: String ->
            setLoading(isLoading, false)
            // The button is re-enabled after every result, even on failure, and without applying
            // the name and phone rule, so a retry is possible.
            setEnabled(enabled, true)
            if (success) {
                setFirstName(firstName, user?.firstName ?: "")
                setLastName(lastName, user?.lastName ?: "")
                setFullName(fullName, user?.fullName ?: "")
                setAddress(address, user?.address ?: "")
                setCity(city, user?.city ?: "")
                setState(state, user?.state ?: "")
                setPhone(phone, user?.phone ?: "")
                setHouseNo(houseNo, user?.houseNo ?: "")
                setPostalCode(postalCode, user?.postalCode ?: "")
            }
        }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun Profile() {
        var enabled = remember { mutableStateOf(false) }
        var isLoading = remember { mutableStateOf(false) }
        val fullName = remember { mutableStateOf("") }
        val houseNo = remember { mutableStateOf("") }
        val address = remember { mutableStateOf("") }
        val city = remember { mutableStateOf("") }
        val state = remember { mutableStateOf("") }
        val postalCode = remember { mutableStateOf("") }
        val phone = remember { mutableStateOf("") }
        val firstName = remember { mutableStateOf("") }
        val lastName = remember { mutableStateOf("") }
        val fileName = remember { mutableStateOf("") }
        val fileType = remember { mutableStateOf("") }
        val fileUri = remember { mutableStateOf<Uri?>(null) }
        // This is rememberSaveable while the form fields use remember. A pending picker request
        // survives activity recreation, but the field values do not; LaunchedEffect reloads them
        // from user.
        val launchPicker = rememberSaveable { mutableStateOf(false) }
        // GetContent result callback. The picker flag is cleared first so the picker block further
        // down does not launch the picker again. A null uri means nothing was picked, and that
        // disables the button even when name and phone are valid.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            setLaunchPicker(launchPicker, false)
            if (uri != null) {
                setFileUri(fileUri, uri)
                setFileName(fileName, "${Utility.getFileName(uri, getActivity())}")
                // The MIME type is derived from the resolved file name, so setFileName must run
                // first.
                setFileType(fileType, "${Utility.getMimeType(readFileName(fileName))}")
                // A picked image enables the button without checking the name and phone rule.
                setEnabled(enabled, true)
            } else {
                setEnabled(enabled, false)
            }
        }
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; earlier levels use
        // READ_EXTERNAL_STORAGE. Each list has exactly one entry, which photoPickerClick relies
        // on.
        val permissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                rememberMultiplePermissionsState(
                    permissions = listOf(
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    )
                )
            } else {
                rememberMultiplePermissionsState(
                    permissions = listOf(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
            }
        // Runs once when Profile enters the composition. A User is read from dataManager only when
        // none is held yet; `!!` throws if getUser returns null. This rule also requires a picked
        // image, and fileUri starts null, so the button normally starts disabled until a field
        // edit or an image pick enables it.
        LaunchedEffect(true) {
            if(user == null) user = User.getUser(dataManager)!!
            setFullName(fullName, user?.fullName ?: "")
            setFirstName(firstName, user?.firstName ?: "")
            setLastName(lastName, user?.lastName ?: "")
            setPhone(phone, user?.phone ?: "")
            setAddress(address, user?.address ?: "")
            setCity(city, user?.city ?: "")
            setState(state, user?.state ?: "")
            setHouseNo(houseNo, user?.houseNo ?:"")
            setPostalCode(postalCode, user?.postalCode ?: "")
            setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8 && readFileUri(fileUri) != null)
        }
        // Open the image picker once the storage permission for this SDK level is granted.
        if (readLaunchPicker(launchPicker)) {
            // The permission list holds only the permission for the current SDK level, so at most
            // one branch below can match.
            for (permission in permissions.permissions) {
                when (permission.permission) {
                    android.Manifest.permission.READ_MEDIA_IMAGES -> {
                        if (permission.status is PermissionStatus.Granted) {
                            launcher.launch("image/*")
                        }
                    }
                    android.Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        if (permission.status is PermissionStatus.Granted) {
                            launcher.launch("image/*")
                        }
                    }
                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .imePadding()
                    .padding(10.dp, 0.dp, 10.dp, 20.dp)
            ) {
                // The back button on the nav bar goes through onBackPressed, the same as the
                // system back action.
                NavBar(
                    text = "Profile Update",
                    textSize = 18.sp,
                    backBtn = true,
                    backBtnClickCb = {
                        onBackPressed()
                    }
                )
                // The form scrolls, and imePadding on the parent keeps the lower fields above the
                // keyboard.
                Column(
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .verticalScroll(rememberScrollState())
                        .fillMaxHeight()
                ) {
                    RemisText(
                        text = "Update account profile",
                        color = gray_07,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        textStyle = FontWeight.SemiBold,
                        modifier = Modifier
                            .padding(bottom = 20.dp),
                    )
                    Box(
                        modifier = Modifier
                            .background(Color.Transparent, CircleShape)
                            .clip(CircleShape)
                            .clickable {
                                // Builds the handler and invokes it at once on each click.
                                photoPickerClick(
                                    permissions,
                                    launchPicker
                                )()
                            }
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(10.dp)
                                .background(Color.Transparent, CircleShape)
                        ) {
                            Box(
                                modifier = Modifier
                                    .border(
                                        BorderStroke(2.dp, primaryColor),
                                        CircleShape
                                    )
                                    .padding(5.dp)
                                    .align(Alignment.Center)
                                    .size(90.dp)
                                    .background(white, CircleShape)
                            ) {
                                Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .align(Alignment.Center)
                                        .size(85.dp)
                                        .background(indigo, CircleShape)
                                ) {
                                    // Shows initials only when no image has been picked and user
                                    // has no avatar URL. user must already be set here, because
                                    // `!!` throws on null.
                                    if (readFileUri(fileUri) == null && user!!.avatarUrl.isNullOrEmpty()) {
                                        // limit = 2 keeps everything after the first space as one
                                        // piece, and blank pieces are dropped. "Ada Lovelace King"
                                        // gives "AL", " Ada" gives "A", and "" gives no initials.
                                        // With two spaces, "Ada  Lovelace" gives a second piece
                                        // starting with a space, so the second initial is a space.
                                        val nameList = readFullName(fullName)
                                            .split(" ", limit = 2)
                                            .filter { n -> n.isNotBlank() }
                                        RemisText(
                                            text = if (nameList.size > 1) {
                                                "${nameList[0][0]}${nameList[1][0]}"
                                            } else if (nameList.isNotEmpty()) {
                                                "${nameList[0][0]}"
                                            } else "",
                                            color = secondaryColor,
                                            fontSize = 28.sp,
                                            textStyle = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            modifier = Modifier
                                                .align(Alignment.Center)
                                        )
                                    } else {
                                        Image(
                                            painter = rememberAsyncImagePainter(
                                                ImageRequest.Builder(LocalContext.current)
                                                    .data(
                                                        data = readFileUri(fileUri) ?: user!!.avatarUrl
                                                    )
                                                    .build()
                                            ),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .size(85.dp)
                                                .clip(CircleShape),
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                }
                            }
                            Icon(
                                imageVector = Icons.Filled.PhotoLibrary,
                                contentDescription = "Change picture",
                                tint = primaryColor,
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .size(30.dp)
                            )
                        }
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "Full Name",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onFullNameChange(fullName, firstName, lastName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter full name",
                            showImage = false,
                            controller = true,
                            value = readFullName(fullName),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "Phone",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onPhoneChange(phone, fullName, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter phone number",
                            showImage = false,
                            controller = true,
                            value = readPhone(phone),
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "House Number",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onHouseNoChange(houseNo, fullName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter house number",
                            showImage = true,
                            controller = true,
                            value = readHouseNo(houseNo),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "Address",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onAddressChange(address, fullName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter street address",
                            showImage = true,
                            controller = true,
                            value = readAddress(address),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "City",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onCityChange(city, fullName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter your city",
                            showImage = true,
                            controller = true,
                            value = readCity(city),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "State",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onStateChange(state, fullName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter state",
                            showImage = true,
                            controller = true,
                            value = readState(state),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "Postal Code",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        // ImeAction.Done on the last field; every earlier field uses Next.
                        RemisInput(
                            onValueChange = onPostalCodeChange(postalCode, fullName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter your postal code",
                            showImage = true,
                            controller = true,
                            value = readPostalCode(postalCode),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                    ) {
                        // The positional arguments are background, content, disabled background
                        // and disabled content colours.
                        val buttonColors = ButtonDefaults.buttonColors(
                            primaryColor,
                            white,
                            colorResource(id = R.color.disabled_button),
                            colorResource(id = R.color.disabled_button_text)
                        )
                        // All five elevations (default, pressed, disabled, hovered, focused) are
                        // zero, so the button stays flat in every state.
                        val buttonElevation =
                            ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp)
                        // The border colour follows the enabled flag so it matches the disabled
                        // background.
                        val buttonBorder = BorderStroke(2.dp,
                            if (readEnabled(enabled))
                                colorResource(id = R.color.primaryColor)
                            else colorResource(id = R.color.disabled_button)
                        )
                        // Loading is set and the button disabled before updateProfile, so a second
                        // tap cannot submit twice while a request is in flight. The callback from
                        // profileUpdateResult resets both flags.
                        Button(
                            onClick = {
                                setLoading(isLoading, true)
                                setEnabled(enabled, false)
                                updateProfile(
                                    readFileUri(fileUri),
                                    readFullName(fullName),
                                    readPhone(phone),
                                    readAddress(address),
                                    readCity(city),
                                    readState(state),
                                    readHouseNo(houseNo),
                                    readPostalCode(postalCode),
                                    profileUpdateResult(
                                        isLoading,
                                        enabled,
                                        firstName,
                                        lastName,
                                        fullName,
                                        address,
                                        city,
                                        state,
                                        phone,
                                        houseNo,
                                        postalCode
                                    )
                                )
                            },
                            elevation = buttonElevation,
                            border = buttonBorder,
                            enabled = readEnabled(enabled),
                            colors = buttonColors,
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp)
                        ) {
                            // While loading, the spinner replaces the label inside the same 48dp
                            // button, so the layout does not shift.
                            if (readLoading(isLoading)) {
                                CircularProgressIndicator(
                                    color = white,
                                    strokeWidth = 2.dp,
                                    modifier = Modifier
                                        .size(25.dp)
                                )
                            } else RemisText(
                                text = "Update",
                                color = white,
                                fontSize = 15.sp,
                                textAlign = TextAlign.Center,
                                textStyle = FontWeight.Bold,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * These accessors read or write MutableState.value. A read inside a composable subscribes that
 * composable to the state, so a write triggers recomposition.
 */
private fun readEnabled(it: MutableState<Boolean>): Boolean { return it.value }
internal fun setEnabled(it: MutableState<Boolean>, value: Boolean) { it.value = value }
internal fun readLoading(it: MutableState<Boolean>): Boolean { return it.value }
internal fun setLoading(it: MutableState<Boolean>, value: Boolean) { it.value = value }
internal fun readFullName(it: MutableState<String>): String { return it.value }
internal fun readHouseNo(it: MutableState<String>): String { return it.value }
internal fun readAddress(it: MutableState<String>): String { return it.value }
internal fun readCity(it: MutableState<String>): String { return it.value }
internal fun readState(it: MutableState<String>): String { return it.value }
internal fun readPostalCode(it: MutableState<String>): String { return it.value }
internal fun readPhone(it: MutableState<String>): String { return it.value }
internal fun readFirstName(it: MutableState<String>): String { return it.value }
internal fun readLastName(it: MutableState<String>): String { return it.value }
private fun readFileName(it: MutableState<String>): String { return it.value }
private fun readFileType(it: MutableState<String>): String { return it.value }
private fun readFileUri(it: MutableState<Uri?>): Uri? { return it.value }
private fun readLaunchPicker(it: MutableState<Boolean>): Boolean { return it.value }
internal fun setLaunchPicker(it: MutableState<Boolean>, value: Boolean) { it.value = value }
