/*
 * Forwards a load request to a reader. On first use it also builds a private two-slot string table
 * by XOR-decoding length-prefixed chunks of an embedded string.
 */
package app.core

internal object Loader {
    @JvmStatic
    fun <T> load(reader: Reader, loadable: Loadable<T>): T {
        // Here the reader drives the load, whereas Resolver.load asks the loadable to read itself
        // from the reader.
        return reader.load(loadable)
    }

    private val messages: Array<String?>

    init {
        // Decodes the length-prefixed string table.
        val data = arrayOfNulls<String>(2)
        var pos = -1
        var index = 0
        val xorInt = 73
        val xorStr = ""

        val len = xorStr.length
        var startChar = '\u000c'
        while (pos + startChar.toInt() < len) {
            pos++
            var s = xorStr.substring(pos, pos + startChar.toInt())
            val input = xorChars(s)
            val key = xorInt
            var i = 0
            val j = input.size
            while (j > i) {
                val mask = when (i % 7) {
                    0 -> 126
                    1 -> 37
                    2 -> 64
                    3 -> 41
                    4 -> 114
                    5 -> 89
                    else -> 49
                }
                // Each character is XORed with the fixed key combined with a mask chosen by its
                // position modulo seven, so position 9 uses the position-2 mask.
                input[i] = (input[i].toInt() xor (key xor mask)).toChar()
                i++
            }
            s = String(input).intern()
            data[index++] = s
            pos += startChar.toInt()
            if (pos >= len) {
                break
            }
            startChar = xorStr[pos]
        }
        messages = data
    }

    private fun xorChars(s: String): CharArray {
        val d = s.toCharArray()
        if (d.size < 2) {
            d[0] = (d[0].toInt() xor 0x31).toChar()
        }
        return d
    }
}
