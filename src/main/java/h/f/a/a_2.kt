/*
 * Copies a collection's elements into an array, as Collection.toArray does. One overload always
 * builds an Object array; the other fills the caller's array, or a new array of its component
 * type. Both size the array from collection.size but then follow the iterator: they grow by about
 * half when it yields more and trim when it yields fewer, so the result's length matches what was
 * actually iterated.
 */
@file:JvmName("a_2")

package h.f.a

import java.util.Arrays

/**
 * Shared zero-length result, returned by the first overload whenever there is nothing to copy.
 */
@JvmField
val a: Array<Any?> = arrayOfNulls<Any>(0)

fun a(collection: Collection<*>): Array<Any?> {
    val expectedSize = collection.size
    if (expectedSize != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?> = arrayOfNulls<Any>(expectedSize)
            var i = 0
            while (true) {
                val size = i + 1
                result[i] = iterator.next()
                // Example: a collection reporting size 4 whose iterator yields 5 starts at length
                // 4, grows to (4*3+1) ushr 1 = 6 after the fourth element, stores the fifth at
                // index 4 and returns a copy trimmed to 5.
                if (size >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (size * 3 + 1) ushr 1
                    if (newSize <= size) {
                        // The unsigned shift keeps newSize right until size*3+1 passes the 32-bit
                        // unsigned range; past that it wraps to no more than size, so the array
                        // jumps to the cap, or OutOfMemoryError is thrown once size has reached
                        // it.
                        if (size >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator ran out early: drop the unused tail, e.g. size 4 reported but 3
                    // yielded gives a length-3 copy.
                    return Arrays.copyOf(result, size)
                }
                i = size
            }
        }
    }
    return a
}

/**
 * A collection that fits is written into array itself; a larger one goes into a new array made by
 * reflection with the same component type, so a String array yields a String array. With nothing
 * to copy, array comes back with array[0] cleared if it has room.
 */
fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) {
        throw NullPointerException()
    }
    val expectedSize = collection.size
    if (expectedSize == 0) {
        if (array.size > 0) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> =
                if (expectedSize <= array.size) array
                else java.lang.reflect.Array.newInstance(array.javaClass.componentType, expectedSize) as Array<Any?>
            var i = 0
            while (true) {
                val size = i + 1
                result[i] = iterator.next()
                if (size >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (size * 3 + 1) ushr 1
                    if (newSize <= size) {
                        if (size >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    if (result === array) {
                        // the caller's array was big enough: mark the end of the copied elements
                        array[size] = null
                        return array
                    }
                    return Arrays.copyOf(result, size)
                }
                i = size
            }
        }
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}
