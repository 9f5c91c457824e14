/*
 * Base codec failure type, left open so specific codec errors can extend it.
 */
package app.codec

import app.core.BaseException

public open class CodecException(message: String) : BaseException(message)
