/*
 * Holds paging counters, all defaulting to zero; only prevPage and nextPage may also be null.
 */
package africa.remis.app.network.models.response

class PaginationData(
    var totalData: Int = 0,
    var pageLimit: Int = 0,
    var currentPage: Int = 0,
    var currentPageData: Int = 0,
    var totalPages: Int = 0,
    var prevPage: Int? = 0,
    var nextPage: Int? = 0
)
