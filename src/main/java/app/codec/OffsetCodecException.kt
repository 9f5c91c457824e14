/*
 * Codec failure whose message puts the failing offset between two fixed text pieces, followed by
 * the caller's message; the pieces come from a three-entry table decoded once in the private
 * companion.
 */
package app.codec

/**
 * Reports a failure at the given offset.
 */
public class OffsetCodecException(
    offset: Int,
    message: String
) : CodecException(strings[1] + offset + strings[0] + message) {
    /**
     * Reading strings in the superclass argument initializes this companion before the message is
     * built.
     */
    private companion object {
        // Encoded string table, decoded once when the class is loaded
        private val strings: Array<String> = run {
            val table = Array(3) { "" }
            var count = 0
            val encoded = ""
            // One segment with key 16; its first chunk is two characters long.
            var chunkLength = 2
            var position = -1
            while (position + chunkLength < encoded.length) {
                position++
                table[count++] = decode(16, toChars(encoded.substring(position, position + chunkLength)))
                position += chunkLength
                if (position >= encoded.length) {
                    break
                }
                chunkLength = encoded[position].code
            }
            table
        }

        private fun toChars(text: String): CharArray {
            val chars = text.toCharArray()
            // Single-character chunks are XORed once more before decode.
            if (chars.size < 2) {
                chars[0] = (chars[0].code xor 0x4e).toChar()
            }
            return chars
        }

        private fun decode(key: Int, chars: CharArray): String {
            for (index in chars.indices) {
                // Same seven-step mask cycle as the other tables, with different mask values.
                val mask = when (index % 7) {
                    0 -> 76
                    1 -> 72
                    2 -> 6
                    3 -> 125
                    4 -> 57
                    5 -> 66
                    else -> 78
                }
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
            }
            return String(chars).intern()
        }
    }
}
