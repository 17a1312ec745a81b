/*
 * Formats epoch milliseconds as a medium date with short time in the given time zone, recomputing
 * only when the instant or the zone changes.
 */
package world.respect.shared.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.text.DateFormat
import java.util.TimeZone

@Composable
fun rememberFormattedDateTime(epochMillis: Long, timezoneId: String): String = remember(epochMillis, timezoneId) {
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        .apply { timeZone = TimeZone.getTimeZone(timezoneId) }
        .format(epochMillis)
}
