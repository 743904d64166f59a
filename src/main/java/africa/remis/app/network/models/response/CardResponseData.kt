/*
 * Pairs one list of cards with its PaginationResponse. Neither field has a default.
 */
package africa.remis.app.network.models.response

class CardResponseData(
    var cards: List<Card>,
    var pagination: PaginationResponse
)
