/*
 * Compose UI test that writes an assignment list and one manifest to a temp directory, loads them
 * through file URLs, and records opened URIs instead of launching them.
 */
package world.respect.app.view.assignment.list

import androidx.compose.ui.test.*
import io.ktor.http.Url
import org.junit.Assert.assertEquals
import org.junit.Test
import world.respect.datalayer.school.SchoolDataSource
import world.respect.shared.viewmodel.assignment.list.AssignmentListViewModel
import kotlin.io.path.createTempDirectory

@OptIn(ExperimentalTestApi::class)
class AssignmentListScreenTest {
    @Test
    fun listsAssignmentsAndOpensFirstLearningUnit() = runComposeUiTest {
        val dir = createTempDirectory().toFile()
        // Only this manifest is written; Fractions points at missing.json, so its info load takes
        // the error path.
        dir.resolve("lu.json").writeText("""{"metadata":{},"images":[{"href":"a.png","title":"Cover"}]}""")
        dir.resolve("list.json").writeText(
            """[{"uid":"1","title":"Fractions","deadline":"2026-06-15T12:00:00Z",
            "learningUnits":[{"learningUnitManifestUrl":"file://$dir/missing.json"}]},{"uid":"2","title":"Poetry"},
            {"uid":"3","title":"Maps","learningUnits":[{"learningUnitManifestUrl":"file://$dir/lu.json"}]}]"""
        )
        val opened = mutableListOf<String>()
        val viewModel = AssignmentListViewModel(SchoolDataSource(Url("file://$dir/list.json")), opened::add)
        setContent { AssignmentListScreen(viewModel) }

        waitUntilAtLeastOneExists(hasContentDescription("Cover"), 10_000)
        // Only Fractions has a deadline, so exactly one node shows the year.
        onAllNodesWithText("2026", substring = true).assertCountEquals(1)
        // Poetry has no learning units, so clicking it opens nothing; Fractions then records its
        // manifest URL even though that file is missing.
        onNodeWithText("Poetry").performClick()
        onNodeWithText("Fractions").performClick()
        assertEquals(listOf("file://$dir/missing.json"), opened)
    }
}
