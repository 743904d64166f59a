/*
 * Declares no properties, so deserializing into it keeps none of the JSON's fields.
 */
package africa.remis.app.network.models.response

class VoucherLocation
