/*
 * Sealed state of a load: still loading, ready with data, or failed with a throwable.
 */
package world.respect.lib.dataloadstate

sealed class DataLoadState<T>

class DataLoadingState<T> : DataLoadState<T>()

data class DataReadyState<T>(val data: T) : DataLoadState<T>()

data class DataErrorState<T>(val error: Throwable) : DataLoadState<T>()
