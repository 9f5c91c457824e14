package app.codec

import app.core.CompositeKind

/**
 * The codec of [MapElement].
 */
internal object MapCodec : KindCodec<MapElement>(MapElement::class, CompositeKind)
