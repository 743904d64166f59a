/*
 * Handles a station lookup result. It clears the loading flag, then refills both the full list and
 * the filtered list in place with the same stations. Each station's productPrice is first set from
 * pmsPrice.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Station
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

internal class StationLocatorResultsHandler(
    private val stations: SnapshotStateList<Station>,
    private val filteredStation: Ref.ObjectRef<SnapshotStateList<Station>>,
    private val loading: MutableState<Boolean>
) : (List<Station>?) -> Unit {
    override operator fun invoke(list: List<Station>?) {
        loading.value = false
        stations.clear()
        filteredStation.element.clear()
        // A null list leaves both lists empty, and a missing pmsPrice becomes 0.0. map returns the
        // same Station objects it modified, so both lists hold shared instances.
        list?.map {
            it.productPrice = it.pmsPrice ?: 0.0
            it
        }?.let {
            stations.addAll(it)
            filteredStation.element.addAll(it)
        }
    }
}
