package app.core

/**
 * The kind of a descriptor whose form holds elements.
 */
public object CompositeKind
