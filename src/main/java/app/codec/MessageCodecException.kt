/*
 * Codec failure carrying only the given message, with no further state.
 */
package app.codec

public class MessageCodecException(
    message: String
) : CodecException(message)
