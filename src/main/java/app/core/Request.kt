package app.core

/**
 * A request whose results are none, by default.
 */
public interface Request {
    /**
     * Tells whether the request is active.
     */
    public fun isActive(): Boolean {
        return NoOpResults.isActive(this)
    }

    /**
     * Finds the index of [descriptor] in the results, or -1.
     */
    public fun find(descriptor: Descriptor): Int {
        return NoOpResults.find(this, descriptor)
    }
}
