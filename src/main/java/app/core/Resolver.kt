/*
 * Decides how a loadable value is read from a reader, either fresh or into an existing value,
 * according to the reader's write mode. On first use it also builds a private string table by
 * XOR-decoding length-prefixed chunks.
 */
package app.core

internal object Resolver {
    @JvmStatic
    fun <T> load(reader: Reader, loadable: Loadable<T>): T {
        // Lets the loadable read itself, unlike the OVERWRITE branch of resolve, which asks the
        // reader to load it.
        return loadable.read(reader)
    }

    @JvmStatic
    fun <T> resolve(reader: Reader, loadable: Loadable<T>, value: T): T {
        val writeMode = reader.mode()

        // The when has no else, so it must cover every WriteMode. Adding a mode stops this from
        // compiling until the new mode is handled.
        return when (writeMode) {
            // BANNED rejects the read outright and carries the descriptor's message.
            WriteMode.BANNED -> throw BannedException(loadable.descriptor.message())
            WriteMode.OVERWRITE -> reader.load(loadable)
            // UPDATE is the only branch that uses the existing value, passing it on to readInto.
            WriteMode.UPDATE -> loadable.readInto(reader, value)
        }
    }

    private val messages: Array<String?>

    init {
        // Decodes the length-prefixed string table.
        val data = arrayOfNulls<String>(2)
        var pos = -1
        var index = 0
        val xorInt = 30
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
                    0 -> 33
                    1 -> 76
                    2 -> 125
                    3 -> 39
                    4 -> 111
                    5 -> 102
                    else -> 127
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
            d[0] = (d[0].toInt() xor 0x7f).toChar()
        }
        return d
    }
}
