package pool

/**
 * Simple synchronized implementation of an object pool.
 *
 * @property lock The lock used when accessing the pool in a synchronized way.
 */
open class SynchronizedObjectPool(maxSize: Int) : ObjectPool(maxSize) {

    val lock = Any()

    /**
     * Attempts to release the instance [instance].
     *
     * @return true if the instance was added to the pool
     * or false if it was not, because it is full.
     */
    override fun release(instance: Any): Boolean {
        // The lock spans both the duplicate check and the insert, so two threads cannot both store
        // the same instance.
        synchronized(lock) {
            return super.release(instance)
        }
    }

    /**
     * @return An instance from the pool if not empty, null otherwise.
     */
    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
