package africa.remis.app.network.models.response

/**
 *  The pagination declaration for when data is gotten from the api
 */
class PaginationResponse (
    var totalData: Int,
    var pageLimit: Int,
    var currentPage: Int,
    var currentPageData: Int,
    var totalPages: Int,
    var prevPage : Int?,
    var nextPage : Int?
)
