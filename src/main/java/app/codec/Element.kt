package app.codec

/**
 * A node of the element tree: an atom, a map or a list.
 */
public sealed class Element
