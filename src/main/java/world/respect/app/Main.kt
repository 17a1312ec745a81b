/*
 * Opens a desktop window listing assignments, with the view model built from a data source at the
 * URL given as the first program argument.
 */
package world.respect.app

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import io.ktor.http.Url
import world.respect.app.view.assignment.list.AssignmentListScreen
import world.respect.datalayer.school.SchoolDataSource
import world.respect.shared.viewmodel.assignment.list.AssignmentListViewModel

fun main(args: Array<String>) = application {
    Window(onCloseRequest = ::exitApplication, title = "Assignments") {
        val uriHandler = LocalUriHandler.current
        // remember keeps one view model across recompositions; with no arguments, args[0] throws.
        val viewModel = remember { AssignmentListViewModel(SchoolDataSource(Url(args[0])), uriHandler::openUri) }
        AssignmentListScreen(viewModel)
    }
}
