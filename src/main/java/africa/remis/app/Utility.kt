package africa.remis.app

import africa.remis.app.store.models.Common
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Patterns
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLConnection
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Utility {
    const val STORAGE_PERMISSION_CODE = 101
    const val CONTACT_PERMISSION_CODE = 102

    /** The tag a fuel purchase carries: Common's. */
    val TAG: String get() = Common.TAG

    /** 1234.5 → "1,234.50". */
    fun numberToDecimalThousand(number: Double): String =
        DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(number)

    fun numberToDecimal(value: Double, places: Int): Number =
        BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toDouble()

    /**
     * The backend's dates are ISO 8601 ("2027-05-31T00:00:00", maybe with a fraction or a zone);
     * only the date and time of day are read.
     */
    fun csDateToJS(date: String?): Date {
        val text = date!!.take(19)
        val pattern = if (text.length > 10) "yyyy-MM-dd'T'HH:mm:ss" else "yyyy-MM-dd"
        return SimpleDateFormat(pattern, Locale.US).parse(text)!!
    }

    /** A backend date as the app shows it, e.g. "17 Dec 2026, 10:30 AM"; unreadable text stays. */
    fun csDateToJString(date: String): String = parseDate(date, "dd MMM yyyy, hh:mm a") ?: date

    /** A backend date in the given pattern, or null if it can't be read. */
    fun parseDate(date: String, format: String): String? = try {
        SimpleDateFormat(format, Locale.US).format(csDateToJS(date))
    } catch (e: Exception) {
        null
    }

    /**
     * The form in which PINs travel: the backend keeps passwords of at least 8 characters, so a
     * 4-digit PIN is padded with zeros to that length.
     */
    fun padPassword(pin: String): String = pin.padEnd(8, '0')

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun containsNumber(s: String): Boolean = s.any { it.isDigit() }

    fun containsSpecialCharacter(s: String): Boolean = s.any { !it.isLetterOrDigit() && !it.isWhitespace() }

    fun randomString(length: Int): String {
        val chars = ('A'..'Z') + ('0'..'9')
        return (1..length).map { chars.random() }.joinToString("")
    }

    fun getFileName(uri: Uri, context: Context): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        return uri.lastPathSegment
    }

    fun getMimeType(fileName: String): String? = URLConnection.guessContentTypeFromName(fileName)

    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)

    fun canAuthenticateBiometric(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Asks for the user's biometric credential with the prompt text in Common.BIOMETRIC_TITLE and
     * BIOMETRIC_SUBTITLE; done gets whether it was given. register tells a first registration
     * (the caller then keeps secret) from a later check.
     */
    fun authenticate(activity: FragmentActivity, register: Boolean, secret: String = "", done: (Boolean) -> Unit) {
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = done(true)
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = done(false)
            })
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(Common.BIOMETRIC_TITLE)
                .setSubtitle(Common.BIOMETRIC_SUBTITLE)
                .setNegativeButtonText(if (register) "Not now" else "Use PIN")
                .build()
        )
    }
}
