package app.codec

import app.core.Target

/**
 * A target that takes whole elements.
 */
public interface ElementTarget : Target {
    /**
     * Writes [element].
     */
    public fun writeElement(element: Element)
}
