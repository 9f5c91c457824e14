/*
 * Answers Request queries with fixed results: nothing is active and nothing is found. It also
 * decodes one private parameter name once, when the object is initialized.
 */
package app.core

/**
 * Provides no-op implementations for [Request].
 */
internal object NoOpResults {
    /**
     * Computed once at object initialization; neither query method reads it.
     */
    private val paramName: String = decrypt(2, xorChars(""))

    /**
     * Always returns false.
     */
    @JvmStatic
    fun isActive(request: Request?): Boolean {
        return false
    }

    /**
     * Always returns -1.
     */
    @JvmStatic
    fun find(request: Request?, descriptor: Descriptor): Int {
        // -1 is the not-found result, so callers must treat a negative value as absent.
        return -1
    }

    private fun xorChars(s: String): CharArray {
        val d = s.toCharArray()
        if (d.size == 1) {
            d[0] = (d[0].toInt() xor 0x28).toChar()
        }
        return d
    }

    private fun decrypt(
        xorInt: Int,
        xorStr: CharArray
    ): String {
        var len = xorStr.size

        val input = xorStr

        val key = xorInt

        var i = 0

        // The mask repeats every seven positions, and the input array is rewritten in place before
        // it is interned.
        while (len > i) {
            val mask = when (i % 7) {
                0 -> 18
                1 -> 126
                2 -> 114
                3 -> 62
                4 -> 82
                5 -> 103
                else -> 40
            }
            input[i] =
                (input[i].toInt() xor (key xor mask)).toChar()

            i++

        }

        return String(xorStr).intern()

    }
}
