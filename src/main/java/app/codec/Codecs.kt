/*
 * Serializes the Element tree by dispatching each value to the codec for its subtype, and reads by
 * handing the reader to its element-aware form. Writing first checks the target through CodecUtil,
 * so a plain Target fails before any output. The descriptor's name comes from a string table built
 * in the same object.
 */
package app.codec

import app.core.Codec
import app.core.CompositeKind
import app.core.Descriptor
import app.core.Reader
import app.core.Serializable
import app.core.Target
import app.core.buildDescriptor

@Serializable(Element::class)
public object Codecs : Codec<Element> {

    // Encoded string table, decoded once when the class is loaded
    private val strings: Array<String> = run {
        val table = Array(6) { "" }
        var count = 0
        // Each segment: encoded text, length of its first chunk, key
        for ((encoded, firstLength, key) in listOf(Triple("", 7, 31), Triple("", 5, 65))) {
            var chunkLength = firstLength
            var position = -1
            while (position + chunkLength < encoded.length) {
                position++
                table[count++] = decode(key, toChars(encoded.substring(position, position + chunkLength)))
                position += chunkLength
                if (position >= encoded.length) {
                    break
                }
                chunkLength = encoded[position].code
            }
        }
        table
    }

    /**
     * Declared after strings so the table is filled before this initializer indexes it.
     */
    override val descriptor: Descriptor = buildDescriptor(strings[2], CompositeKind, ElementDescriptorBuilder)

    override fun write(target: Target, value: Element) {
        CodecUtil.ensureWriter(target)
        // Each Element subtype goes to its own codec; the value is passed on unchanged.
        when (value) {
            is AtomElement -> target.writeValue(AtomCodec, value)
            is MapElement -> target.writeValue(MapCodec, value)
            is ListElement -> target.writeValue(ListCodec, value)
        }
    }

    override fun read(reader: Reader): Element {
        // asReader throws IllegalStateException when the reader is not an ElementReader.
        return CodecUtil.asReader(reader).readElement()
    }

    override fun readInto(reader: Reader, value: Element): Element {
        // Only defers to the Codec default.
        return super.readInto(reader, value)
    }

    private fun toChars(text: String): CharArray {
        val chars = text.toCharArray()
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 8).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val mask = when (index % 7) {
                0 -> 101
                1 -> 51
                2 -> 87
                3 -> 28
                4 -> 87
                5 -> 114
                else -> 8
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        return String(chars).intern()
    }

}
