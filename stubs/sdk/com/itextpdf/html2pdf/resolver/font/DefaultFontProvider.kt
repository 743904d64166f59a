// Stand-in for iText pdfHTML's font provider (see HtmlConverter): it lists the font files that the
// converter registers; the standard, shipped and system font sets are not offered.
package com.itextpdf.html2pdf.resolver.font

class DefaultFontProvider(
    registerStandardPdfFonts: Boolean,
    registerShippedFonts: Boolean,
    registerSystemFonts: Boolean,
) {
    val fonts = mutableListOf<String>()

    fun addFont(path: String) {
        fonts.add(path)
    }
}
