package app.codec

/**
 * The codec of [AtomElement].
 */
internal object AtomCodec : KindCodec<AtomElement>(AtomElement::class, null)
