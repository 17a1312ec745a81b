/*
 * Fetches assignments and learning unit manifests as JSON on the IO dispatcher, returning them as
 * a single paging page or as a load state. Fetch or parse failures become error results instead of
 * thrown exceptions.
 */
package world.respect.datalayer.school

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.ktor.http.Url
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import world.respect.datalayer.school.model.Assignment
import world.respect.lib.dataloadstate.*
import world.respect.lib.opds.model.OpdsPublication
import java.net.URL

class SchoolDataSource(private val assignmentsUrl: Url) {
    /**
     * Unknown keys are skipped, so extra fields such as a manifest's metadata do not fail
     * decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private suspend inline fun <reified T> read(url: Url): T = withContext(Dispatchers.IO) {
        // Going through java.net.URL lets both file and http URLs be read.
        json.decodeFromString<T>(URL(url.toString()).readText())
    }

    // The list is not paged at its source, so it loads as one page.
    fun assignments() = object : PagingSource<Int, Assignment>() {
        override fun getRefreshKey(state: PagingState<Int, Assignment>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Assignment> = runCatching {
            LoadResult.Page<Int, Assignment>(read(assignmentsUrl), prevKey = null, nextKey = null)
        }.getOrElse { LoadResult.Error(it) }
    }

    fun learningUnitInfo(manifestUrl: Url) = flow<DataLoadState<OpdsPublication>> {
        // Emits exactly one state, ready or error, with no loading state first.
        emit(runCatching { DataReadyState<OpdsPublication>(read(manifestUrl)) }.getOrElse { DataErrorState(it) })
    }
}
