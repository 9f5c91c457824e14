/*
 * Checks that a generic Reader or Target is the element-aware subtype, casting it or throwing
 * IllegalStateException with a message from a string table built once at load. ensureReader and
 * ensureWriter run the same check through private helpers and discard the cast, while asReader and
 * asWriter return it.
 */
package app.codec

import app.core.Reader
import app.core.Target

public object CodecUtil {

    // Encoded string table, decoded once when the class is loaded
    private val strings: Array<String> = run {
        // Six slots; count advances once per decoded chunk across both segments.
        val table = Array(6) { "" }
        var count = 0
        // Each segment: encoded text, length of its first chunk, key
        for ((encoded, firstLength, key) in listOf(Triple("", 18, 30), Triple("", 50, 63))) {
            var chunkLength = firstLength
            // Starting at -1 lets the increment land on index 0 for the first chunk and later step
            // past each length character.
            var position = -1
            while (position + chunkLength < encoded.length) {
                position++
                table[count++] = decode(key, toChars(encoded.substring(position, position + chunkLength)))
                position += chunkLength
                if (position >= encoded.length) {
                    break
                }
                // The character after a chunk holds the next chunk's length as its char code.
                chunkLength = encoded[position].code
            }
        }
        table
    }

    private fun checkReader(reader: Reader) {
        asReader(reader)
    }

    private fun checkWriter(target: Target) {
        asWriter(target)
    }

    public fun asReader(reader: Reader): ElementReader {
        return reader as? ElementReader
            ?: throw IllegalStateException(strings[2] + strings[3] + reader::class)
    }

    public fun asWriter(target: Target): ElementTarget {
        return target as? ElementTarget
            ?: throw IllegalStateException(strings[4] + strings[1] + target::class)
    }

    public fun ensureReader(reader: Reader) {
        checkReader(reader)
    }

    public fun ensureWriter(target: Target) {
        checkWriter(target)
    }

    private fun toChars(text: String): CharArray {
        val chars = text.toCharArray()
        if (chars.size < 2) {
            // Single-character chunks get an extra XOR before the shared decode step.
            chars[0] = (chars[0].code xor 0x74).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            // The mask cycles every seven characters and is XORed with the segment key before
            // being applied to each character.
            val mask = when (index % 7) {
                0 -> 84
                1 -> 97
                2 -> 29
                3 -> 46
                4 -> 43
                5 -> 47
                else -> 116
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        return String(chars).intern()
    }

}
