package app.core

/**
 * Writes values of type [T] to a [Target].
 */
public interface Consumer<in T> {
    /**
     * Writes [value] to [target].
     */
    public fun write(target: Target, value: T)
}
