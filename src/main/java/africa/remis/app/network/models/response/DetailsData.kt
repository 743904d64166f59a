/*
 * Wraps a single Card, which has no default and must be supplied.
 */
package africa.remis.app.network.models.response

class DetailsData(
    var card: Card
)
