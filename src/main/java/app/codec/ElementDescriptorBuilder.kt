package app.codec

import app.core.Descriptor

/**
 * Fills the element list of the [Codecs] descriptor: the atom, map and list descriptors, in that order.
 */
internal object ElementDescriptorBuilder : (MutableList<Descriptor>) -> Unit {
    override fun invoke(elements: MutableList<Descriptor>) {
        elements.add(AtomCodec.descriptor)
        elements.add(MapCodec.descriptor)
        elements.add(ListCodec.descriptor)
    }
}
