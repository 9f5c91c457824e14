package app.codec

import app.core.Codec
import app.core.CompositeKind
import app.core.Descriptor
import app.core.Reader
import app.core.Target
import app.core.TypeUtils
import app.core.buildDescriptor
import kotlin.reflect.KClass

/**
 * Writes and reads the elements of one kind, through an element target and reader.
 */
internal abstract class KindCodec<T : Element>(
    private val elementClass: KClass<T>,
    kind: CompositeKind?
) : Codec<T> {

    override val descriptor: Descriptor = buildDescriptor(TypeUtils.simpleNameOf(elementClass).orEmpty(), kind) {}

    override fun write(target: Target, value: T) {
        CodecUtil.asWriter(target).writeElement(value)
    }

    /**
     * @throws MessageCodecException When the element read is of another kind.
     */
    override fun read(reader: Reader): T {
        val element = CodecUtil.asReader(reader).readElement()
        if (!TypeUtils.isInstanceOf(element, elementClass)) {
            throw MessageCodecException(TypeUtils.simpleNameOf(element::class).orEmpty())
        }
        return elementClass.java.cast(element)
    }
}
