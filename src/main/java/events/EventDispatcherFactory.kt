/*
 * Lazy initializer for EventDispatcher.instance. Each invoke builds a new dispatcher with an empty
 * listener map.
 */
package events

import kotlin.jvm.internal.Lambda

class EventDispatcherFactory(arity: Int) : Lambda<Any>(arity), Function0<Any> {
    override fun invoke(): Any {
        return EventDispatcher().apply {
            // 初始化监听器表（LinkedHashMap）
            listeners = LinkedHashMap()
        }
    }

    companion object { val instance = EventDispatcherFactory(0) }
}
