/*
 * Tests Codecs and its helpers with the KeptTarget and KeptReader from the example. It covers
 * writing each element kind, read and load, resolve under each mode, the CodecUtil guards, the
 * descriptor layout and KindCodec's kind check. Each read test gets a fresh reader from readerOf,
 * so the element it reads back is the one the test chose.
 */
package app.codec

import app.KeptReader
import app.KeptTarget
import app.core.BannedException
import app.core.Codec
import app.core.CompositeKind
import app.core.CompositeTarget
import app.core.Descriptor
import app.core.Reader
import app.core.Target
import app.core.TypeUtils
import app.core.WriteMode
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame

class CodecsTest {
    private val atom = AtomElement("a")
    private val tree = MapElement(mapOf("list" to ListElement(listOf(atom)), "atom" to AtomElement("b")))

    /**
     * Adds the element to the kept list directly rather than through Codecs.write, so last()
     * returns it however writing behaves.
     */
    private fun readerOf(element: Element, mode: WriteMode = WriteMode.OVERWRITE): KeptReader {
        val target = KeptTarget()
        target.kept.add(element)
        return KeptReader(target, mode)
    }

    @Test
    fun writeHandsEachKindToTheTarget() {
        val target = KeptTarget()
        val elements = listOf(atom, tree, ListElement(listOf(atom)))
        // The comparison below checks order and value: the elements are data classes, and kept
        // must hold them in write order.
        elements.forEach { Codecs.write(target, it) }
        assertEquals(elements, target.kept)
    }

    @Test
    fun readAndLoadGiveTheReadersElement() {
        val reader = readerOf(tree)
        assertEquals(tree, Codecs.read(reader))
        assertEquals(tree, reader.load(Codecs))
    }

    @Test
    fun resolveFollowsTheReadersMode() {
        // The test expects only OVERWRITE to return the freshly read tree in place of atom. It
        // expects BANNED and UPDATE both to end in BannedException.
        assertFailsWith<BannedException> { readerOf(tree, WriteMode.BANNED).resolve(Codecs, atom) }
        assertEquals(tree, readerOf(tree, WriteMode.OVERWRITE).resolve(Codecs, atom))
        assertFailsWith<BannedException> { readerOf(tree, WriteMode.UPDATE).resolve(Codecs, atom) }
    }

    @Test
    fun guardsPassElementReadersAndTargetsAndRefuseOthers() {
        val reader = readerOf(atom)
        val target = KeptTarget()
        assertSame(reader, CodecUtil.asReader(reader))
        assertSame(target, CodecUtil.asWriter(target))
        CodecUtil.ensureReader(reader)
        CodecUtil.ensureWriter(target)

        val plainReader = object : Reader {
            override fun mode(): WriteMode = WriteMode.OVERWRITE
        }
        val plainTarget = object : Target {
            override fun obtain(descriptor: Descriptor, vararg codecs: Codec<*>): CompositeTarget = object : CompositeTarget {}
        }
        // Each pair holds a plain object and a call on it that must throw IllegalStateException.
        val refusals = listOf(
            plainReader to { CodecUtil.asReader(plainReader) },
            plainReader to { CodecUtil.ensureReader(plainReader) },
            plainReader to { Codecs.read(plainReader) },
            plainTarget to { CodecUtil.asWriter(plainTarget) },
            plainTarget to { CodecUtil.ensureWriter(plainTarget) },
            plainTarget to { Codecs.write(plainTarget, atom) }
        )
        for ((plain, call) in refusals) {
            // assertFailsWith returns the thrown exception, so its message can be checked for the
            // plain object's class name. orEmpty turns a null message into an empty one, which
            // then fails assertContains.
            assertContains(assertFailsWith<IllegalStateException> { call() }.message.orEmpty(), plain::class.java.name)
        }
    }

    @Test
    fun descriptorListsTheKindDescriptorsInOrder() {
        assertEquals(CompositeKind, Codecs.descriptor.kind)
        // Expects the order that ElementDescriptorBuilder adds them in: atom, map, list.
        assertEquals(listOf(AtomCodec.descriptor, MapCodec.descriptor, ListCodec.descriptor), Codecs.descriptor.elements)
    }

    @Test
    fun kindCodecRefusesAnotherKindAndHelpersKeepTheirValues() {
        // The reader yields a MapElement, so KindCodec's instance check for AtomElement throws.
        assertFailsWith<MessageCodecException> { AtomCodec.read(readerOf(tree)) }
        assertEquals(listOf(1, 2), TypeUtils.listToArray(arrayListOf(1, 2), Int::class).toList())
        // Only checks that the offset and the text both appear in the message, not its format.
        val message = OffsetCodecException(17, "broken").message.orEmpty()
        assertContains(message, "17")
        assertContains(message, "broken")
    }
}
