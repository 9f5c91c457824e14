package app.core

/**
 * Writes and reads values of type [T].
 */
public interface Codec<T> : Consumer<T>, Loadable<T> {
    /**
     * Refuses to read into an existing value, by default.
     *
     * @throws BannedException Unless overridden.
     */
    override fun readInto(reader: Reader, value: T): T {
        return FailingResolver.fail(this, reader, value)
    }
}
