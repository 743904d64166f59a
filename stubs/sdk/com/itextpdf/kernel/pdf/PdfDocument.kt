// Stand-in for iText kernel's PDF document and writer (see com.itextpdf.html2pdf.HtmlConverter):
// they carry the output stream that the PDF is written to.
package com.itextpdf.kernel.pdf

import java.io.OutputStream

class PdfWriter(val outputStream: OutputStream)

class PdfDocument(val writer: PdfWriter)
