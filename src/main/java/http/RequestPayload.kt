package http

/** A POST body: its headers (Content-Type among them) and its content. */
class RequestPayload(val headers: List<HeaderPair?>, val content: String)
