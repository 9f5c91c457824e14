package app.core

/**
 * Describes a serialized form by its name, its kind and the descriptors of its elements.
 */
public class Descriptor internal constructor(
    private val name: String,
    public val kind: CompositeKind?,
    public val elements: List<Descriptor>
) {
    /**
     * Returns the name of the described form.
     */
    public fun message(): String {
        return name
    }
}

/**
 * Builds a [Descriptor] of the given name and kind, whose element list [builder] fills.
 */
public fun buildDescriptor(
    name: String,
    kind: CompositeKind?,
    builder: (MutableList<Descriptor>) -> Unit
): Descriptor {
    val elements = ArrayList<Descriptor>()
    builder(elements)
    return Descriptor(name, kind, elements)
}
