// Stand-in for iText pdfHTML (html2pdf), whose licence rules it out here. It hands the work on to
// Flying Saucer over OpenPDF: jsoup parses the HTML as a browser would, Flying Saucer lays it out,
// and closing the returned Document writes the PDF to the PdfDocument's writer.
package com.itextpdf.html2pdf

import com.itextpdf.html2pdf.resolver.font.DefaultFontProvider
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.layout.Document
import com.lowagie.text.pdf.BaseFont
import org.jsoup.Jsoup
import org.jsoup.helper.W3CDom
import org.xhtmlrenderer.pdf.ITextRenderer
import java.io.IOException

class ConverterProperties {
    var fontProvider: DefaultFontProvider? = null
}

object HtmlConverter {
    @JvmStatic
    fun convertToDocument(html: String, pdfDocument: PdfDocument, properties: ConverterProperties): Document {
        val renderer = ITextRenderer()
        properties.fontProvider?.fonts?.forEach { path ->
            try {
                renderer.fontResolver.addFont(path, BaseFont.IDENTITY_H, BaseFont.EMBEDDED)
            } catch (e: IOException) {
                // A font that is neither a file nor a class-path resource is left out.
            }
        }
        renderer.setDocument(W3CDom().fromJsoup(Jsoup.parse(html)), null)
        renderer.layout()
        return Document(renderer, pdfDocument.writer.outputStream)
    }
}
