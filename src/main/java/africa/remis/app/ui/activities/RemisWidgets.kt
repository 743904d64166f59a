/*
 * Holds the app's shared Compose widgets and small helpers: text, inputs, top bars, a dropdown, a
 * code entry row, a date field and an amount field. Most widgets accept several alias parameters
 * for one setting and resolve them with an elvis chain or the or extension, so the first non-null
 * (or specified) alias in parameter order wins and later ones are ignored. Text-based widgets draw
 * through RemisText, which falls back to the app font. The text fields share inputTextStyle and
 * inputColors. The dropdown, code and date widgets remember their own state and report through
 * callbacks, while the inputs show whatever value the caller passes.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.fonts
import africa.remis.app.ui.theme.gray
import africa.remis.app.ui.theme.gray_09
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.secondaryColor
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Returns the receiver only when it is non-null and specified, otherwise the other value, so
 * a.or(b).or(c) yields the first specified unit. For example, fontSize Unspecified with size 14.sp
 * gives 14.sp. When none is specified, the last value in the chain is returned unchanged.
 */
private fun TextUnit?.or(other: TextUnit?): TextUnit? = if (this != null && isSpecified) this else other

/**
 * The app's text. The screens name the same setting in several ways (text/value/txt/content,
 * color/textColor/clr …): the first one given is used. [alignment] is a TextAlign or, in a few
 * screens, the Modifier; [style] is a TextStyle or a FontStyle.
 */
@Composable
fun RemisText(
    text: String? = null,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    value: String? = null,
    txt: String? = null,
    content: String? = null,
    textColor: Color = Color.Unspecified,
    clr: Color = Color.Unspecified,
    size: TextUnit = TextUnit.Unspecified,
    textSize: TextUnit = TextUnit.Unspecified,
    fontSizeSp: TextUnit = TextUnit.Unspecified,
    weight: FontWeight? = null,
    textStyle: FontWeight? = null,
    textFontWeight: FontWeight? = null,
    alignment: Any? = null,
    alignTextBy: TextAlign? = null,
    contentAlignment: TextAlign? = null,
    textLetterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeightSp: TextUnit = TextUnit.Unspecified,
    textHeight: TextUnit = TextUnit.Unspecified,
    textLineHeight: TextUnit = TextUnit.Unspecified,
    verticalLineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    fontStyle: FontStyle? = null,
    style: Any? = null,
    textDecoration: TextDecoration? = null
) {
    // A TextStyle passed as style becomes the base that Text merges with the arguments below. A
    // FontStyle or any other value leaves an empty base. The base's font family is kept when set,
    // else the app font is used.
    val baseStyle = style as? TextStyle ?: TextStyle()
    // Each setting takes the first alias given. For example, text null and value "Hi" shows "Hi",
    // and color uses the first of color, textColor and clr that is not Unspecified. alignment
    // serves two roles: a Modifier is appended after modifier, while a TextAlign is used only when
    // textAlign is null. Null weights and alignments leave the base style's values in force.
    Text(
        text = text ?: value ?: txt ?: content ?: "",
        modifier = if (alignment is Modifier) modifier.then(alignment) else modifier,
        color = listOf(color, textColor, clr).firstOrNull { it != Color.Unspecified } ?: Color.Unspecified,
        fontSize = fontSize.or(size).or(textSize).or(fontSizeSp) ?: TextUnit.Unspecified,
        fontWeight = fontWeight ?: weight ?: textStyle ?: textFontWeight,
        fontStyle = fontStyle ?: style as? FontStyle,
        fontFamily = baseStyle.fontFamily ?: fonts,
        letterSpacing = letterSpacing.or(textLetterSpacing) ?: TextUnit.Unspecified,
        lineHeight = lineHeight.or(lineHeightSp).or(textHeight).or(textLineHeight).or(verticalLineHeight)
            ?: TextUnit.Unspecified,
        textAlign = textAlign ?: alignment as? TextAlign ?: alignTextBy ?: contentAlignment,
        textDecoration = textDecoration,
        maxLines = maxLines,
        overflow = overflow,
        style = baseStyle
    )
}

/**
 * The app's text field. It reports each change through the first callback given, shows the
 * first placeholder (placeholder/placeHolder/hintText) or label given, and the trailing icon
 * (trailingIcon or the trailing lambda). showImage, controller and isAmount are accepted as the
 * screens pass them and change nothing.
 */
@Composable
fun RemisInput(
    modifier: Modifier = Modifier,
    value: String? = null,
    onValueChange: ((String) -> Unit)? = null,
    placeholder: String? = null,
    keyboardType: KeyboardType? = null,
    imeAction: ImeAction? = null,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    label: String? = null,
    vTransformation: VisualTransformation? = null,
    visualTransformation: VisualTransformation? = null,
    onValueChanged: ((String) -> Unit)? = null,
    onChange: ((String) -> Unit)? = null,
    onInputValueChange: ((String) -> Unit)? = null,
    inputValue: String? = null,
    initialText: String? = null,
    placeHolder: String? = null,
    hintText: String? = null,
    type: KeyboardType? = null,
    action: ImeAction? = null,
    showImage: Boolean = false,
    controller: Boolean = false,
    isAmount: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null
) {
    // Only one callback receives edits, chosen in parameter order. With none given, a
    // RemisInputOnValueChange instance is used instead.
    val onChanged = onValueChange ?: onValueChanged ?: onChange ?: onInputValueChange ?: RemisInputOnValueChange()
    // Any of the three placeholder names fills the placeholder slot, and label is independent of
    // them, so both can show at once.
    val hint = placeholder ?: placeHolder ?: hintText
    // The field displays value, then inputValue, then initialText, then empty. It only changes
    // when the caller updates that source from the callback, so a caller that ignores the callback
    // leaves the text fixed. When no label or placeholder text is given, the slot is null and
    // nothing is drawn.
    OutlinedTextField(
        value = value ?: inputValue ?: initialText ?: "",
        onValueChange = { onChanged(it) },
        modifier = modifier,
        enabled = enabled,
        textStyle = inputTextStyle,
        label = label?.let { { Text(it, fontFamily = fonts, fontSize = 12.sp) } },
        placeholder = hint?.let { { Text(it, fontFamily = fonts, fontSize = 14.sp, color = gray_09) } },
        trailingIcon = trailingIcon ?: trailing,
        visualTransformation = vTransformation ?: visualTransformation ?: VisualTransformation.None,
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType ?: type ?: KeyboardType.Text,
            imeAction = imeAction ?: action ?: ImeAction.Default
        ),
        singleLine = singleLine,
        colors = inputColors()
    )
}

/**
 * Shared by RemisInput and RemisCurrencyInput so typed text looks the same in both.
 */
private val inputTextStyle = TextStyle(fontFamily = fonts, fontSize = 14.sp, color = black)

/**
 * A function rather than a value because outlinedTextFieldColors must be called from composition.
 */
@Composable
private fun inputColors() = TextFieldDefaults.outlinedTextFieldColors(
    focusedBorderColor = primaryColor,
    unfocusedBorderColor = gray,
    cursorColor = primaryColor
)

/**
 * The screens' top bar: the title (first of title/text/navTitle/topBarTitle given), a back arrow
 * when a back flag is set or a back action is given, and an optional divider below. The trailing
 * lambda is a back action too (the register screen's), unless [showActions] marks the bar as one
 * without back navigation.
 */
@Composable
fun NavBar(
    title: String? = null,
    titleSize: TextUnit = TextUnit.Unspecified,
    backVisible: Boolean = false,
    text: String? = null,
    navTitle: String? = null,
    topBarTitle: String? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    textSize: TextUnit = TextUnit.Unspecified,
    showBack: Boolean = false,
    showBackButton: Boolean = false,
    hasBackButton: Boolean = false,
    backBtn: Boolean = false,
    hasLeadingIcon: Boolean = false,
    showTitle: Boolean = true,
    showActions: Boolean = false,
    centered: Boolean = false,
    divider: Boolean = false,
    isSupport: Boolean = false,
    onBackClick: (() -> Unit)? = null,
    onBackPressed: (() -> Unit)? = null,
    onBackPress: (() -> Unit)? = null,
    onBackButtonPressed: (() -> Unit)? = null,
    backBtnClickCb: (() -> Unit)? = null,
    onLeadingIconClick: (() -> Unit)? = null,
    back: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null
) {
    // onBack is the trailing lambda and sits last in the chain, so it only acts when none of the
    // earlier back callbacks is given. onBackClick outranks all the others.
    val backAction = onBackClick ?: onBackPressed ?: onBackPress ?: onBackButtonPressed ?: backBtnClickCb
        ?: onLeadingIconClick ?: back ?: onBack
    // Any of the six flags shows the arrow even with no action, in which case tapping it does
    // nothing. An action alone shows the arrow unless showActions is true: for example, a trailing
    // onBack with showActions = true draws no arrow.
    val showArrow = backVisible || showBack || showBackButton || hasBackButton || backBtn || hasLeadingIcon ||
            (backAction != null && !showActions)
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showArrow) {
                // Safe-call because the arrow can be shown by a flag while backAction is null.
                IconButton(onClick = { backAction?.invoke() }) {
                    Image(painter = painterResource(id = R.drawable.ic_back_arrow), contentDescription = "Back")
                }
            }
            // weight(1f) makes the title fill the width left of the arrow, so centered centres it
            // within that remaining space rather than the whole bar.
            if (showTitle) {
                RemisText(
                    text = title ?: text ?: navTitle ?: topBarTitle ?: "",
                    modifier = Modifier.weight(1f),
                    color = black,
                    fontSize = titleSize.or(fontSize).or(textSize) ?: 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = if (centered) TextAlign.Center else TextAlign.Start
                )
            }
        }
        // The divider sits in the outer Column, below the full row, and spans its width.
        if (divider) Divider(color = gray)
    }
}

/** A sheet's title bar. */
@Composable
fun AppBar(title: String) {
    // Positional arguments map to text and modifier, the first two RemisText parameters.
    RemisText(
        title, Modifier
            .fillMaxWidth()
            .padding(16.dp), color = black, fontSize = 16.sp, fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/** A thin separating line. */
@Composable
fun Line(paddingValues: PaddingValues = PaddingValues()) {
    // The padding insets the line itself, e.g. PaddingValues(horizontal = 16.dp) shortens it on
    // both sides.
    Divider(modifier = Modifier.padding(paddingValues), color = gray)
}

/** A button's label in the button's content colour. */
@Composable
fun TextActive(text: String) {
    // Reads LocalContentColor, so inside a Material button the label follows the colour the button
    // provides for its enabled or disabled state.
    RemisText(text, color = LocalContentColor.current, fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
}

/**
 * A dropdown field: it shows the chosen item (or the placeholder), lists [items] when tapped
 * (index 0 is the placeholder entry, see RemisDropdownItemsContent) and reports the choice by
 * name through [onItemSelected] and by index through the trailing [onSelect].
 */
@Composable
fun RemisDropdown(
    items: List<String>,
    placeHolder: String? = null,
    enabled: Boolean = true,
    placeholder: String? = null,
    hint: String? = null,
    hasWarning: Boolean = false,
    onItemSelected: ((String) -> Unit)? = null,
    onSelect: ((Int) -> Unit)? = null
) {
    // Both states are remembered but not saved. The selection resets when the screen is recreated,
    // and it is not tied to items, so a new list keeps the old index.
    val expanded = remember { mutableStateOf(false) }
    val selectedIndex = remember { mutableStateOf(0) }
    // Index 0 is the placeholder entry and never counts as a choice. An index no longer inside
    // items also counts as unchosen: for example, index 4 after the list shrinks to 3 items.
    val chosen = selectedIndex.value > 0 && selectedIndex.value < items.size
    Box {
        // The warning border shows only while hasWarning is set and nothing is chosen. It turns
        // gray again once an item is picked.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, if (hasWarning && !chosen) secondaryColor else gray, RoundedCornerShape(4.dp))
                .clickable(enabled) { expanded.value = true }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without a choice the text falls back through the placeholder names to items[0]. For
            // example, items ["Select bank", "A"] with no placeholder shows "Select bank".
            RemisText(
                if (chosen) items[selectedIndex.value] else placeHolder ?: placeholder ?: hint ?: items.firstOrNull() ?: "",
                Modifier.weight(1f), color = if (chosen) black else gray_09, fontSize = 14.sp
            )
            Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // onSelect reads selectedIndex.value at the moment the lambda runs, so it reports
            // whatever index RemisDropdownItemsContent has stored by then.
            RemisDropdownItemsContent(items, expanded, selectedIndex) { value ->
                onItemSelected?.invoke(value)
                onSelect?.invoke(selectedIndex.value)
            }
        }
    }
}

/** One box per digit of a [length]-digit code; each change reports the code typed so far. */
@Composable
fun OTPTextFields(
    length: Int = 6,
    digits: Int? = null,
    onEntered: ((String) -> Unit)? = null,
    onCodeChanged: ((String) -> Unit)? = null
) {
    // digits, when given, overrides length for both the box count and the input limit.
    val count = digits ?: length
    // rememberSaveable keeps the typed code across configuration changes.
    val code = rememberSaveable { mutableStateOf("") }
    // Each edit drops non-digits and caps the result at count: pasting "12-34567" with six boxes
    // gives "123456". Callers receive every partial code, not only the complete one.
    BasicTextField(
        value = code.value,
        onValueChange = {
            val typed = it.filter(Char::isDigit).take(count)
            code.value = typed
            (onEntered ?: onCodeChanged)?.invoke(typed)
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The box whose index equals the typed length is highlighted as the next to fill.
                // Once all count digits are typed, no box is highlighted.
                repeat(count) { index ->
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .border(1.dp, if (index == code.value.length) primaryColor else gray, RoundedCornerShape(6.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // getOrNull leaves boxes past the typed digits empty instead of throwing.
                        RemisText(code.value.getOrNull(index)?.toString() ?: "", color = black, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    )
}

/**
 * A date field: tapping it opens the platform date picker on [defaultValue]; the picked date is
 * shown and reported as yyyy-MM-dd.
 */
@Composable
fun DatePickerInput(
    context: Context,
    modifier: Modifier = Modifier,
    defaultValue: Long = System.currentTimeMillis(),
    onDateSelected: (String) -> Unit
) {
    // Saved across recreation, and it starts empty: defaultValue only sets where the picker opens,
    // so the field shows "Select date" until a date is picked.
    val picked = rememberSaveable { mutableStateOf("") }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, gray, RoundedCornerShape(4.dp))
            .clickable {
                // A fresh Calendar is built on every tap, so the picker reopens at defaultValue
                // rather than at the last picked date.
                val calendar = Calendar.getInstance().apply { timeInMillis = defaultValue }
                // The dialog's month is zero-based like Calendar's, so the values pass to
                // calendar.set unchanged.
                DatePickerDialog(context, { _, year, month, day ->
                    calendar.set(year, month, day)
                    // Locale.US keeps the digits ASCII whatever the device locale, and month index
                    // 0 formats as "01".
                    picked.value = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
                    onDateSelected(picked.value)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
            .padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        // The hint text and the gray colour both depend on picked being empty, so they switch
        // together.
        RemisText(picked.value.ifEmpty { "Select date" }, color = if (picked.value.isEmpty()) gray_09 else black, fontSize = 14.sp)
    }
}

/** An amount field that groups the whole part in thousands ("1,500.50") as it is typed. */
@Composable
fun RemisCurrencyInput(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    placeholder: String? = null,
    onValueChange: (TextFieldValue) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Decimal,
    imeAction: ImeAction = ImeAction.Done,
    singleLine: Boolean = true
) {
    // Commas from earlier formatting are stripped before re-grouping. For example, "1500.505"
    // becomes "1,500.50"; ".5" gets a leading zero as "0.5"; and "1.2.3" keeps only digits after
    // the first dot, giving "1.23". BigInteger parsing drops leading zeros ("007" becomes "7").
    // The cursor is always moved to the end, so an edit mid-text jumps it there.
    OutlinedTextField(
        value = value,
        onValueChange = {
            val parts = it.text.filter { c -> c.isDigit() || c == '.' }.split('.', limit = 2)
            val whole = parts[0].toBigIntegerOrNull()?.let { n -> DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US)).format(n) } ?: ""
            val text = if (parts.size > 1) whole.ifEmpty { "0" } + "." + parts[1].filter(Char::isDigit).take(2) else whole
            onValueChange(TextFieldValue(text, TextRange(text.length)))
        },
        modifier = modifier,
        textStyle = inputTextStyle,
        placeholder = placeholder?.let { { Text(it, fontFamily = fonts, fontSize = 14.sp, color = gray_09) } },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        singleLine = singleLine,
        colors = inputColors()
    )
}

/** The account manager (activity) of the screens below, provided by NavigationActivity's NavHost. */
val LocalAccountManager = compositionLocalOf<AccountManager> { error("No AccountManager provided") }

/** What a payment authorization is for. */
enum class TransactionType { PAYMENT }

/** Starts activity [T] with an intent set up by [block]. */
inline fun <reified T : Activity> Context.goTo(block: Intent.() -> Unit = {}) {
    // block runs on the intent before startActivity, so any extras or flags it sets travel with
    // the launch, and the reified T supplies the target class.
    startActivity(Intent(this, T::class.java).apply(block))
}
