/*
 * Helpers for reading a content size, splitting strings into fixed-size pieces, and turning an
 * HTML asset template into a shared PDF receipt. The PDF path runs from printToPDF(template, args)
 * through loadHTMLFromAsset and MyParser.formatHtml into an iText conversion held in memory. It
 * then goes to printToPDF(buffer), which stores the bytes in public storage, and on to
 * shareReport, which opens a chooser. Failures along this path are caught and only printed, logged
 * or toasted, so callers get no result or error back.
 */
package africa.remis.app

import africa.remis.app.store.MyParser

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import com.itextpdf.html2pdf.ConverterProperties
import com.itextpdf.html2pdf.HtmlConverter
import com.itextpdf.html2pdf.resolver.font.DefaultFontProvider
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfWriter

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

// Size in bytes, taken from the file descriptor or, for content URIs, from the size column; -1 if unknown.
fun Uri.length(contentResolver: ContentResolver): Long {
    // A missing file maps to null rather than an exception, and a descriptor may report -1 itself,
    // so both cases fall through to the query.
    val fileSize = try {
        contentResolver.openAssetFileDescriptor(this, "r")
    } catch (e: FileNotFoundException) {
        null
    }?.use { asset -> asset.length } ?: -1L
    if (fileSize != -1L) {
        return fileSize
    }
    // Only content URIs are queried, so a file URI without a readable descriptor ends at -1.
    if (scheme == ContentResolver.SCHEME_CONTENT) {
        contentResolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null).use { cursor ->
            if (cursor != null) {
                val sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (sizeColumn != -1) {
                    // The moveToFirst result is ignored, so on an empty cursor getLong throws and
                    // the catch returns -1.
                    cursor.moveToFirst()
                    return try {
                        cursor.getLong(sizeColumn)
                    } catch (th: Throwable) {
                        -1
                    }
                }
            }
        }
    }
    return -1
}

/**
 * The piece count is length / size truncated, so any remainder is dropped: "abcdefg" with size 3
 * gives "abc" and "def". A size of 0 throws ArithmeticException.
 */
inline fun String.chunked(size: Int): List<String> = (0 until length / size).map {
    substring(it * size, (it + 1) * size)
}

fun Context.printToPDF(templateName: String, vararg args: String) {
    val byteArrayOutputStream = ByteArrayOutputStream()

    val file = loadHTMLFromAsset("${templateName}.html")

    val properties = ConverterProperties().apply {
        // All three built-in font sets are turned off, so text can render only with the font added
        // below.
        fontProvider = DefaultFontProvider(false, false, false).apply {
            addFont("/res/font/quiet_sans_regular.otf")
        }
    }

    val pdfDocument = PdfDocument(PdfWriter(byteArrayOutputStream))
    try {
        // A missing template makes file!! throw here, and the surrounding catch swallows it.
        val document = HtmlConverter.convertToDocument(MyParser.formatHtml(file!!, *args), pdfDocument, properties)
        // Closing writes out the finished PDF into the buffer, so it must happen before the bytes
        // are saved.
        document.close()
        printToPDF(byteArrayOutputStream)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.printToPDF(content: ByteArrayOutputStream) {
    try {
        val fileUri: Uri

        // From Android Q on, a new Downloads entry is inserted each call. Older versions overwrite
        // one fixed file in Documents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, "transaction_receipt")
                put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
                put(MediaStore.Downloads.RELATIVE_PATH, "Download/Remis")
            }

            fileUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!
            resolver.openOutputStream(fileUri).use { if (it != null) content.writeTo(it) }
        } else {
            val singleFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "transaction_receipt.pdf")
            FileOutputStream(singleFile).use(content::writeTo)
            // The package name serves as the FileProvider authority, so it must match the provider
            // declared for this app.
            fileUri = FileProvider.getUriForFile(this, applicationContext.packageName, singleFile)
        }
        shareReport(fileUri)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * A null name throws past the IOException catch. Otherwise the whole asset is read in one call,
 * sized by available(), and decoded as UTF-8.
 */
fun Context.loadHTMLFromAsset(fileName: String?): String? =
    try {
        assets.open(fileName!!).run {
            val buffer = ByteArray(available())
            read(buffer)
            close()
            String(buffer)
        }
    } catch (ex: IOException) {
        ex.printStackTrace()
        null
    }

fun Context.shareReport(content: Uri) {
    try {
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, content)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.also {
            // Read access is granted to every matching app, because the chooser wrapper
            // may not pass the flags on.
            val resInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY)
            resInfoList.forEach {resolveInfo ->
                val packageName: String = resolveInfo.activityInfo.packageName
                grantUriPermission(packageName, content, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(it, "Share with"))
        }
    } catch (e: Exception) {
        Log.e("Error on sharing", "$e ")
        // Any failure, including no app able to take the PDF, shows the same short toast.
        Toast.makeText(this, "App not Installed", Toast.LENGTH_SHORT).show()
    }
}
