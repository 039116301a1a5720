/*
 * Wraps an array of enum constants as a read-only serializable list; lookups jump to the element's
 * ordinal instead of scanning, so each constant must sit at the index equal to its ordinal.
 */
package app.adlist

import java.io.Serializable

class EnumEntryList(private val entries: Array<Enum<*>>) : kotlin.collections.AbstractList<Enum<*>>(), Serializable {

    override fun contains(element: Enum<*>): Boolean {
        // 通过 ordinal 直接定位，无需遍历
        val ordinal = (element as? Enum<*>)?.ordinal ?: return false
        // A constant of another enum with the same ordinal fails the identity check, giving false.
        return entries.getOrNull(ordinal) === element
    }

    override fun indexOf(element: Enum<*>): Int {
        // ordinal 即为下标，直接比较该位置的元素
        val ordinal = (element as? Enum<*>)?.ordinal ?: return -1
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: Enum<*>): Int = indexOf(element)

    override operator fun get(index: Int): Enum<*> {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }
    override val size: Int get() = entries.size
}
