/*
 * Groups thin static entry points that forward to a target or consumer. On first use it builds a
 * private three-slot string table by XOR-decoding length-prefixed chunks of an embedded string.
 */
package app.core

internal object Invoker {
    @JvmStatic
    fun initialize(target: Target) {}

    @JvmStatic
    fun create(
        target: Target,
        descriptor: Descriptor,
        initialCapacity: Int,
        vararg codecs: Codec<*>
    ): CompositeTarget {
        // Spreads the vararg codecs back out, so obtain receives them as separate arguments along
        // with the descriptor.
        return target.obtain(descriptor, *codecs)
    }

    @JvmStatic
    fun <T> apply(target: Target, consumer: Consumer<in T>, value: T) {
        // Unlike Dispatcher.dispatch, the call is made on the consumer, which is handed the
        // target.
        consumer.write(target, value)
    }

    private val messages: Array<String?>

    init {
        // Decodes the length-prefixed string table.
        val data = arrayOfNulls<String>(3)
        var pos = -1
        var index = 0
        val xorInt = 103
        val xorStr = ""

        val len = xorStr.length
        var startChar = '\u000f'
        // Runs while the next chunk still fits. Each later chunk's length is read from the
        // character just after the previous chunk, and index fills the table in order.
        while (pos + startChar.toInt() < len) {
            pos++
            var s = xorStr.substring(pos, pos + startChar.toInt())
            val input = xorChars(s)
            val key = xorInt
            var i = 0
            val j = input.size
            while (j > i) {
                val mask = when (i % 7) {
                    0 -> 97
                    1 -> 15
                    2 -> 85
                    3 -> 39
                    4 -> 20
                    5 -> 109
                    else -> 47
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
            d[0] = (d[0].toInt() xor 0x2f).toChar()
        }
        return d
    }
}
