// Stand-in for iText layout's Document (see com.itextpdf.html2pdf.HtmlConverter): closing it
// writes the laid-out HTML as PDF to the output stream and closes that stream.
package com.itextpdf.layout

import org.xhtmlrenderer.pdf.ITextRenderer
import java.io.OutputStream

class Document(private val renderer: ITextRenderer, private val outputStream: OutputStream) {
    fun close() {
        outputStream.use { renderer.createPDF(it) }
    }
}
