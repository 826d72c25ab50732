package pool

/**
 * Simple (non synchronized) implementation of an object pool.
 *
 * @property size The current size of the pool.
 * @property items Items held by the pool, ready to be acquired.
 */
open class ObjectPool(maxSize: Int) : Pool {

    public val items: Array<Any?>

    public var size = 0

    /**
     * Creates a new pool with the specified [maxSize].
     */
    init {
        // A zero or negative size throws IllegalArgumentException.
        require(maxSize > 0) { "The max pool size must be > 0" }
        this.items = arrayOfNulls(maxSize)
    }

    /**
     * Attempts to release the instance [instance].
     *
     * @return true if the instance was added to the pool
     * or false if it was not, because it is full.
     */
    @Suppress("UNCHECKED_CAST")
    override fun release(instance: Any): Boolean {
        // Identity-based scan over the held items; releasing the same instance twice throws
        // IllegalStateException.
        check(!contains(instance)) { "Already in the pool!" }
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            false
        }
    }

    /**
     * @return An instance from the pool if not empty, null otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acquire(): Any? {
        return if (size > 0) {
            val lastIndex = size - 1
            // Slots 0 until size are always non-null, so this never fails.
            val lastItem: Any = items[lastIndex]!!
            // Cleared so the pool holds no reference to an instance it has handed out.
            items[lastIndex] = null
            size--
            lastItem
        } else {
            null
        }
    }

    public operator fun contains(instance: Any?): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) return true
        }
        return false
    }
}
