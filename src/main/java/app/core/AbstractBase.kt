package app.core

/**
 * The empty base of the library's holders.
 */
internal abstract class AbstractBase
