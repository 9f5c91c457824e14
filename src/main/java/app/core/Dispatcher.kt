/*
 * Hands a value to a consumer by way of a target. On first use it also fills a private two-slot
 * string table by XOR-decoding length-prefixed chunks of an embedded string. The dispatch path
 * never reads that table.
 */
package app.core

internal object Dispatcher {
    @JvmStatic
    fun <T> dispatch(target: Target, consumer: Consumer<in T>, value: T) {
        target.writeValue(consumer, value)
    }

    private val messages: Array<String?>

    init {
        // Decodes the length-prefixed string table.
        val data = arrayOfNulls<String>(2)
        var pos = -1
        var index = 0
        val xorInt = 43
        val xorStr = ""

        val len = xorStr.length
        var startChar = '\u0008'
        // A single length character comes before each chunk. pos++ steps over it, then the chunk
        // of startChar characters is decoded, and the character right after the chunk gives the
        // next chunk's length.
        while (pos + startChar.toInt() < len) {
            pos++
            var s = xorStr.substring(pos, pos + startChar.toInt())
            val input = xorChars(s)
            val key = xorInt
            var i = 0
            val j = input.size
            while (j > i) {
                val mask = when (i % 7) {
                    0 -> 82
                    1 -> 48
                    2 -> 13
                    3 -> 97
                    4 -> 18
                    5 -> 29
                    else -> 1
                }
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
            d[0] = (d[0].toInt() xor 1).toChar()
        }
        return d
    }
}
