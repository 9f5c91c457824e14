package app.codec

/**
 * A leaf element holding its text.
 */
public data class AtomElement(public val content: String) : Element()
