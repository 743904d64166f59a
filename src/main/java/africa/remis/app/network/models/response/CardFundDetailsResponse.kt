/*
 * Wraps card-funding details in a reply whose data may be null, unlike the other card replies
 * here.
 */
package africa.remis.app.network.models.response

class CardFundDetailsResponse(var message: String = "", var status: String = "", var data: CardFundDetails?)
