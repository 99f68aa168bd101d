/*
 * Gives Kotlin objects Long handles that native code can hold, keeping them in a concurrent map so
 * insert, get and remove work across threads.
 */
package uniffi.prisabex_dc_matcher_ffi

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

// Maps opaque 64-bit handles to objects
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    val size: Int
        get() = map.size

    fun insert(obj: T): Long {
        // getAndAdd returns the old value, so the first handle is 0 and each later one is one
        // higher.
        val handle = counter.getAndAdd(1)
        map[handle] = obj
        return handle
    }

    @Throws(InternalException::class)
    fun get(handle: Long): T {
        return map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")
    }

    @Throws(InternalException::class)
    fun remove(handle: Long): T {
        return map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
    }
}
