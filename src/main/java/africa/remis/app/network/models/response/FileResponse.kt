/*
 * Holds a file id and URL, both nullable; the id defaults to empty and the URL to null.
 */
package africa.remis.app.network.models.response

class FileResponse(
    var fileId: String? = "",
    var fileUrl: String? = null
)
