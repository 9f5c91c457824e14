package app.codec

/**
 * An element holding elements in order.
 */
public data class ListElement(public val items: List<Element>) : Element()
