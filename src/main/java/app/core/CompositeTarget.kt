package app.core

/**
 * The target of a composite's elements.
 */
public interface CompositeTarget
