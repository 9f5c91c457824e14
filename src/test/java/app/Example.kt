/*
 * Round-trips an element tree through Codecs with an in-memory target and reader, then prints what
 * resolve gives under each WriteMode and what a reader that is not an ElementReader gets.
 * KeptTarget appends every written element to a list, and KeptReader returns the last element of
 * that same list. A read must therefore follow a write to the target the reader wraps.
 */
package app

import app.codec.AtomElement
import app.codec.Codecs
import app.codec.Element
import app.codec.ElementReader
import app.codec.ElementTarget
import app.codec.ListElement
import app.codec.MapElement
import app.core.Codec
import app.core.CompositeTarget
import app.core.Descriptor
import app.core.Reader
import app.core.WriteMode

/** The caller's target: keeps the elements it is given. */
class KeptTarget : ElementTarget {
    /**
     * Holds the elements in write order; KeptReader reads from the end of this list.
     */
    val kept = ArrayList<Element>()

    override fun writeElement(element: Element) {
        kept.add(element)
    }

    override fun obtain(descriptor: Descriptor, vararg codecs: Codec<*>): CompositeTarget = object : CompositeTarget {}
}

/** The caller's reader: reads back the last element that [target] kept. */
class KeptReader(private val target: KeptTarget, private val mode: WriteMode) : ElementReader {
    override fun mode(): WriteMode = mode

    /**
     * last() throws NoSuchElementException on an empty list, so something must be kept before any
     * read.
     */
    override fun readElement(): Element = target.kept.last()
}

fun main() {
    val target = KeptTarget()
    val tree = MapElement(mapOf("list" to ListElement(listOf(AtomElement("a"), AtomElement("b"))), "atom" to AtomElement("c")))
    Codecs.write(target, tree)
    val read = Codecs.read(KeptReader(target, WriteMode.OVERWRITE))
    println("round trip: $read (equal: ${read == tree})")
    for (mode in WriteMode.entries) {
        // runCatching turns a thrown refusal into a failed Result, so the loop goes on to print
        // the remaining modes.
        val result = runCatching { KeptReader(target, mode).resolve(Codecs, AtomElement("old")) }
        println("resolve in $mode: ${result.getOrElse { "refused by ${it::class.simpleName}" }}")
    }
    // Implements only mode() and is no ElementReader, so reading elements through it is expected
    // to fail.
    val plain = object : Reader {
        override fun mode(): WriteMode = WriteMode.OVERWRITE
    }
    println("plain reader: refused by ${runCatching { Codecs.read(plain) }.exceptionOrNull()}")
}
