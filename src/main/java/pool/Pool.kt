package pool

/**
 * An object pool: [acquire] hands out a held instance or null, [release] takes one back.
 */
interface Pool {
    fun acquire(): Any?

    fun release(instance: Any): Boolean
}
