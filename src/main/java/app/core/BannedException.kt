package app.core

/**
 * Reports a read that the reader's mode or the codec does not allow.
 */
public class BannedException(
    message: String
) : BaseException(message)
