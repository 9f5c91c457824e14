package app.core

/**
 * How a reader reads into an existing value.
 */
public enum class WriteMode {
    /** The existing value may not be read into. */
    BANNED,

    /** A freshly read value takes the place of the existing one. */
    OVERWRITE,

    /** The existing value is updated by its codec. */
    UPDATE
}
