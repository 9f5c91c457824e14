package app.core

/**
 * Reads values of type [T] from a [Reader].
 */
public interface Loadable<T> {
    /**
     * Describes the form that is read.
     */
    public val descriptor: Descriptor

    /**
     * Reads a new value from [reader].
     */
    public fun read(reader: Reader): T

    /**
     * Reads from [reader] into the existing [value].
     */
    public fun readInto(reader: Reader, value: T): T
}
