// Stand-in for androidx.paging:paging-compose, which is not served for the desktop JVM here:
// the members this project calls, built on paging-common's PagingDataPresenter.
package androidx.paging.compose

import androidx.compose.runtime.*
import androidx.paging.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class LazyPagingItems<T : Any> internal constructor() {
    internal val presenter: PagingDataPresenter<T> = object : PagingDataPresenter<T>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            items.value = snapshot()
        }
    }

    private val items = mutableStateOf(presenter.snapshot())

    val itemCount: Int get() = items.value.size

    operator fun get(index: Int): T? {
        presenter[index] // tells the presenter of the access, so that more pages load
        return items.value[index]
    }

    fun peek(index: Int): T? = items.value[index]
}

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems<T>() }
    LaunchedEffect(items) { collectLatest(items.presenter::collectFrom) }
    return items
}
