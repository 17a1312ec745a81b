package world.respect.libutil.ext

import io.ktor.http.Url
import java.net.URI

/** Resolves [href] against this URL as a browser resolves a link. */
fun Url.resolve(href: String): Url = Url(URI(toString()).resolve(href).toString())
