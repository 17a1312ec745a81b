/*
 * Serializable assignment as read from JSON; a missing deadline defaults to null and missing
 * learning units to an empty list.
 */
package world.respect.datalayer.school.model

import io.ktor.http.Url
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class Assignment(
    val uid: String,
    val title: String,
    val deadline: Instant? = null,
    val learningUnits: List<AssignmentLearningUnitRef> = emptyList(),
)

@Serializable
data class AssignmentLearningUnitRef(
    val learningUnitManifestUrl: Url,
)
