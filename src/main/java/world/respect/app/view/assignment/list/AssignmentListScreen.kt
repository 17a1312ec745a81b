/*
 * Shows a scrollable, paged list of assignments. Each row has a title, a due date when one is set,
 * and a thumbnail taken from the first learning unit's publication. The view-model overload
 * collects the UI state and passes it, with a remembered click handler, to the stateless overload,
 * which needs only a plain state object. Each row loads its thumbnail through a flow function
 * supplied by the state. That flow is keyed on the unit's manifest URL.
 */
package world.respect.app.view.assignment.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems

import coil3.compose.AsyncImage

import kotlinx.coroutines.flow.emptyFlow
import kotlinx.datetime.TimeZone

import world.respect.app.components.respectPagingItems
import world.respect.app.components.respectRememberPager
import world.respect.datalayer.ext.dataOrNull
import world.respect.datalayer.school.model.Assignment
import world.respect.lib.dataloadstate.DataLoadingState
import world.respect.lib.opds.model.OpdsPublication
import world.respect.libutil.ext.resolve
import world.respect.shared.util.rememberFormattedDateTime
import world.respect.shared.viewmodel.assignment.list.AssignmentListUiState
import world.respect.shared.viewmodel.assignment.list.AssignmentListViewModel

@Composable
fun AssignmentListScreen(
    viewModel: AssignmentListViewModel,
) {
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on the view model, so the same function reference survives recomposition and the click
    // lambda passed down stays stable. A different view model yields a new reference.
    val onClickAssignment = remember(viewModel) {
        viewModel::onClickAssignment
    }

    AssignmentListScreen(
        uiState = uiState,
        onClickAssignment = onClickAssignment,
    )
}

@Composable
fun AssignmentListScreen(
    uiState: AssignmentListUiState,
    onClickAssignment: (Assignment) -> Unit = {},
) {
    val pager = respectRememberPager(uiState.assignments)
    // Paging items can be null while a page is still loading, which is why every use of an item
    // below checks for null.
    val pagingItems = pager.flow.collectAsLazyPagingItems()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // A loaded item is keyed by its uid. A null item falls back to its position as a string,
        // so the item at index 3 gets the key "3".
        respectPagingItems(
            pagingItems = pagingItems,
            key = { item, index ->
                item?.uid ?: index.toString()
            },
            contentType = { "assignment" },
        ) {assignment->
            ListItem(
                headlineContent = {
                    Text(
                        assignment?.title ?: "")
                },
                modifier = Modifier.clickable {
                    // A click on a row whose item has not loaded yet does nothing.
                    assignment?.let { onClickAssignment(it) }
                },
                supportingContent = {
                    val assignmentDueDate = rememberFormattedDateTime(
                        epochMillis = (assignment?.deadline?.toEpochMilliseconds() ?: 0L),
                        timezoneId = TimeZone.currentSystemDefault().id,
                    )
                    assignment?.deadline?.also {
                        // The date is formatted even with no deadline, using epoch 0. That text is
                        // shown only inside this block, which runs only when a deadline exists.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector = Icons.Default.CalendarMonth,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(16.dp)
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(assignmentDueDate)
                        }
                    }

                },
                leadingContent = {
                    val firstLearningUnit = assignment?.learningUnits?.firstOrNull()
                    val learningUnitInfoFlow = remember(
                        firstLearningUnit?.learningUnitManifestUrl,
                        uiState.learningUnitInfoFlow,
                    ) {
                        // Remembered on the manifest URL and the flow function, so recomposition
                        // does not start a new load. With no learning unit or URL, the empty flow
                        // leaves the state at its initial value, and no thumbnail appears.
                        firstLearningUnit?.learningUnitManifestUrl?.let {
                            uiState.learningUnitInfoFlow(it)
                        } ?: emptyFlow()
                    }

                    val learningUnitInfo by learningUnitInfoFlow.collectAsState(
                        DataLoadingState()
                    )
                    val learningUnitData: OpdsPublication? = learningUnitInfo.dataOrNull()
                    val thumbnailLink = learningUnitData?.images?.firstOrNull()

                    val manifestUrl = firstLearningUnit?.learningUnitManifestUrl

                    if (thumbnailLink != null && manifestUrl != null) {
                        // The image href is resolved against the manifest URL, so a relative href
                        // loads from the manifest's location.
                        AsyncImage(
                            model = manifestUrl.resolve(thumbnailLink.href).toString(),
                            contentDescription = thumbnailLink.title,
                            modifier = Modifier
                                .size(40.dp)
                        )
                    } else {
                        // A blank space the same 40dp size as the image keeps row text aligned
                        // when there is no thumbnail.
                        Spacer(Modifier.size(40.dp))
                    }
                }
            )
        }

    }

}
