/*
 * Search box handler that stores the typed text and rebuilds the filtered list in place from the
 * full station list. It keeps stations whose name, city or state contains the text, ignoring case.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Station
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

internal class StationSearchFilter(
    private val filteredStation: Ref.ObjectRef<SnapshotStateList<Station>>,
    private val stations: SnapshotStateList<Station>,
    private val search: MutableState<String>
) : (String) -> Unit {
    override operator fun invoke(newValue: String) {
        search.value = newValue.also { value ->
            filteredStation.element.clear()
            filteredStation.element.addAll(
                stations.filter {
                    it.name.contains(value, ignoreCase = true) ||
                        it.city?.contains(value, ignoreCase = true) ?: false ||
                        it.state.contains(value, ignoreCase = true)
                }
            )
        }
    }
}
