/*
 * Supplies a resolver that never returns. It also holds a private message that is decoded once by
 * XORing each character with a key combined with a seven-step mask.
 */
package app.core

internal object FailingResolver {
    private val message: String = decrypt(37, xorChars(""))

    /**
     * Always throws [BannedException] carrying the codec's descriptor message.
     *
     * @throws BannedException Unconditionally thrown.
     */
    @JvmStatic
    fun <T> fail(codec: Codec<T>, reader: Reader, value: T): T {
        // The thrown message comes from the codec's descriptor, not from this object's decoded
        // field.
        throw BannedException(codec.descriptor.message())
    }

    private fun xorChars(s: String): CharArray {
        val d = s.toCharArray()
        if (d.size == 1) {
            d[0] = (d[0].toInt() xor 0x67).toChar()
        }
        return d
    }

    private fun decrypt(
        xorInt: Int,
        xorStr: CharArray
    ): String {
        val len = xorStr.size
        val input = xorStr
        val key = xorInt
        var i = 0
        while (len > i) {
            val mask = when (i % 7) {
                0 -> 21
                1 -> 4
                2 -> 32
                3 -> 79
                4 -> 76
                5 -> 73
                else -> 103
            }
            // The mask repeats every seven characters, so index 7 reuses the index-0 mask. The
            // array is changed in place and then interned as a String.
            input[i] = (input[i].toInt() xor (key xor mask)).toChar()
            i++
        }
        return String(xorStr).intern()
    }
}
