/*
 * Exposes the data source's assignment paging factory and per-manifest info flow as UI state, and
 * opens the first learning unit of a clicked assignment through the injected opener.
 */
package world.respect.shared.viewmodel.assignment.list

import androidx.paging.PagingSource
import io.ktor.http.Url
import kotlinx.coroutines.flow.*
import world.respect.datalayer.school.SchoolDataSource
import world.respect.datalayer.school.model.Assignment
import world.respect.lib.dataloadstate.DataLoadState
import world.respect.lib.opds.model.OpdsPublication

data class AssignmentListUiState(
    val assignments: () -> PagingSource<Int, Assignment>,
    val learningUnitInfoFlow: (Url) -> Flow<DataLoadState<OpdsPublication>>,
)

class AssignmentListViewModel(
    dataSource: SchoolDataSource,
    private val openUri: (String) -> Unit,
) {
    /**
     * Nothing updates this flow after construction.
     */
    val uiState: StateFlow<AssignmentListUiState> = MutableStateFlow(
        AssignmentListUiState(
            assignments = dataSource::assignments,
            learningUnitInfoFlow = dataSource::learningUnitInfo,
        )
    )

    fun onClickAssignment(assignment: Assignment) {
        // An assignment with no learning units does nothing; one with two units opens only the
        // first unit's manifest URL.
        assignment.learningUnits.firstOrNull()?.let { openUri(it.learningUnitManifestUrl.toString()) }
    }
}
