/*
 * Sets each station's productPrice to its price for a chosen product code, then refills both the
 * full and the filtered lists so snapshot observers see a change.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Station
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.Locale
import kotlin.jvm.internal.Ref

internal class StationPriceSorter(
    private val stations: SnapshotStateList<Station>,
    private val filteredStation: Ref.ObjectRef<SnapshotStateList<Station>>
) : Function1<String, Unit> {
    /**
     * The code is lowercased, so "AGO" and "ago" both pick agoPrice; a null price becomes 0.0, and
     * an unknown code falls back to pmsPrice.
     */
    override fun invoke(pd: String) {
        // Prices are written onto the existing station objects, which are then re-added
        when (pd.lowercase(Locale.ROOT)) {
            "pms" -> stations
                .map { it.productPrice = it.pmsPrice ?: 0.0; it }
            "ago" -> stations
                .map { it.productPrice = it.agoPrice ?: 0.0; it }
            "lpg" -> stations
                .map { it.productPrice = it.lpgPrice ?: 0.0; it }
            "dpk" -> stations
                .map { it.productPrice = it.dpkPrice ?: 0.0; it }
            else -> stations
                .map { it.productPrice = it.pmsPrice ?: 0.0; it }
        }.also {
            // map has already built a separate list, so clearing the source here does not empty
            // what addAll puts back.
            stations.clear()
            stations.addAll(it)
        }
        // The filtered list goes through the same steps as the full list, read through its
        // holder's element at each step.
        when (pd.lowercase(Locale.ROOT)) {
            "pms" -> filteredStation.element
                .map { it.productPrice = it.pmsPrice ?: 0.0; it }
            "ago" -> filteredStation.element
                .map { it.productPrice = it.agoPrice ?: 0.0; it }
            "lpg" -> filteredStation.element
                .map { it.productPrice = it.lpgPrice ?: 0.0; it }
            "dpk" -> filteredStation.element
                .map { it.productPrice = it.dpkPrice ?: 0.0; it }
            else -> filteredStation.element
                .map { it.productPrice = it.pmsPrice ?: 0.0; it }
        }.also {
            filteredStation.element.clear()
            filteredStation.element.addAll(it)
        }
    }
}
