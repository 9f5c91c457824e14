package app.core

/**
 * The base of the library's exceptions.
 */
public open class BaseException(message: String) : IllegalArgumentException(message)
