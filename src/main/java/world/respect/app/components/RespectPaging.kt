/*
 * Creates a Pager from a PagingSource factory and feeds LazyPagingItems into a lazy list, so
 * screens share one page size and one item wiring.
 */
package world.respect.app.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.*
import androidx.paging.compose.LazyPagingItems

@Composable
fun <T : Any> respectRememberPager(factory: () -> PagingSource<Int, T>): Pager<Int, T> = remember(factory) {
    // The Pager is keyed on the factory, so passing a new factory instance builds a new Pager and
    // starts loading again.
    Pager(PagingConfig(pageSize = 20), pagingSourceFactory = factory)
}

fun <T : Any> LazyListScope.respectPagingItems(
    pagingItems: LazyPagingItems<T>,
    key: (T?, Int) -> Any,
    contentType: (T?) -> Any?,
    itemContent: @Composable LazyItemScope.(T?) -> Unit,
) {
    items(
        count = pagingItems.itemCount,
        key = { key(pagingItems.peek(it), it) },
        contentType = { contentType(pagingItems.peek(it)) },
    ) {
        // Indexing through get signals access, which lets further pages load as the list scrolls.
        itemContent(pagingItems[it])
    }
}
