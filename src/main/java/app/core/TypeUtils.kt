/*
 * Offers reflection helpers for building typed arrays, checking instances and getting simple
 * names. On first use it fills a seven-slot private string table by XOR-decoding two embedded
 * strings in turn, each split into length-prefixed chunks.
 */
package app.core

import kotlin.reflect.KClass

internal object TypeUtils {
    private val messages: Array<String?>

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any, E : T> listToArray(list: ArrayList<E>, clazz: KClass<T>): Array<E> {
        // Array.newInstance with the boxed Java class creates an array whose runtime component
        // type matches clazz. When its size matches, toArray fills that array directly.
        val arr = java.lang.reflect.Array.newInstance(clazz.javaObjectType, list.size) as Array<E>
        return list.toArray(arr)
    }

    @JvmStatic
    fun isInstanceOf(o: Any, clazz: KClass<*>): Boolean {
        // javaObjectType maps primitive classes to their boxed types, so a boxed Int value matches
        // Int::class.
        return clazz.javaObjectType.isInstance(o)
    }

    @JvmStatic
    fun <T : Any> simpleNameOf(clazz: KClass<T>): String? {
        // Uses the plain Java class; simpleName is empty for anonymous classes.
        return clazz.java.simpleName
    }

    init {
        // Decodes the string table, which is stored in two length-prefixed blocks.
        val data = arrayOfNulls<String>(7)
        var pos = -1
        var index = 0
        var xorInt = 105
        var xorStr = ""
        var len = xorStr.length
        var startChar = '\u0017'
        var secondBlock = false
        while (pos + startChar.toInt() < len) {
            pos++
            var s = xorStr.substring(pos, pos + startChar.toInt())
            val input = xorChars(s)
            val key = xorInt
            var i = 0
            val j = input.size
            while (j > i) {
                val mask = when (i % 7) {
                    0 -> 111
                    1 -> 80
                    2 -> 89
                    3 -> 30
                    4 -> 67
                    5 -> 71
                    else -> 106
                }
                input[i] = (input[i].toInt() xor (key xor mask)).toChar()
                i++
            }
            s = String(input).intern()
            data[index++] = s
            pos += startChar.toInt()
            // While chunks remain in the current block, the next length is read. The first time a
            // block runs out, the loop switches to the second block's key, string and first length
            // and resets pos; it stops after the second block.
            if (pos < len) {
                startChar = xorStr[pos]
                continue
            }
            if (secondBlock) {
                break
            }
            secondBlock = true

            xorInt = 26

            xorStr = ""
            len = xorStr.length
            startChar = '\u0012'
            pos = -1
        }
        messages = data
    }

    private fun xorChars(s: String): CharArray {
        val d = s.toCharArray()
        if (d.size < 2) {
            d[0] = (d[0].toInt() xor 0x6a).toChar()
        }
        return d
    }
}
