package app.codec

import app.core.Reader

/**
 * A reader that reads whole elements.
 */
public interface ElementReader : Reader {
    /**
     * Reads the next element.
     */
    public fun readElement(): Element
}
