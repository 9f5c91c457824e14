package app.codec

import app.core.CompositeKind

/**
 * The codec of [ListElement].
 */
internal object ListCodec : KindCodec<ListElement>(ListElement::class, CompositeKind)
