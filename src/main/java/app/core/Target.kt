package app.core

/**
 * The destination that values are written to.
 */
public interface Target {
    /**
     * Writes [value] to this target through [consumer].
     */
    public fun <T> writeValue(consumer: Consumer<T>, value: T) {
        Invoker.apply(this, consumer, value)
    }

    /**
     * Opens a composite of the given descriptor, whose elements the given codecs write.
     */
    public fun obtain(descriptor: Descriptor, vararg codecs: Codec<*>): CompositeTarget
}
