package app.codec

/**
 * An element holding named elements.
 */
public data class MapElement(public val entries: Map<String, Element>) : Element()
