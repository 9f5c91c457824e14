package app.core

/**
 * The source that values are read from.
 */
public interface Reader {
    /**
     * Tells how this reader reads into an existing value.
     */
    public fun mode(): WriteMode

    /**
     * Reads a new value through [loadable].
     */
    public fun <T> load(loadable: Loadable<T>): T {
        return Resolver.load(this, loadable)
    }

    /**
     * Reads into the existing [value] through [loadable], as this reader's [mode] says.
     *
     * @throws BannedException When the mode is [WriteMode.BANNED].
     */
    public fun <T> resolve(loadable: Loadable<T>, value: T): T {
        return Resolver.resolve(this, loadable, value)
    }
}
