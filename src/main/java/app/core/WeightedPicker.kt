/*
 * Picks entries in proportion to their fixed weights using the smooth weighted round-robin scheme,
 * under a lock, and returns the chosen entry's data. With dynamic weights starting at 0 and fixed
 * weights 5, 1 and 1, seven picks give a, a, b, a, c, a, a. After that cycle the dynamic weights
 * return to 0.
 */
package app.core

/**
 * 平滑加权轮询（Smooth Weighted Round-Robin）
 */open class WeightedPicker(entryList: ArrayList<WeightedEntry>) {

    @JvmField
    val entries = ArrayList<WeightedEntry>()
    open fun getEntries(): ArrayList<WeightedEntry> = entries
    init{
        entries.clear()
        entries.addAll(entryList)
    }
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 核心方法：选择 adn
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Synchronized
    open fun pick(): Any? {
        // An empty list returns null. A single entry returns its data without touching any
        // weights. On ties, maxByOrNull keeps the first entry in list order.
        if (entries.isEmpty()) return null
        // 如果只有一个 adn，直接返回
        if (entries.size == 1) return entries.first().data
        // 1. 累加动态权重 = 动态权重 + 固定权重
        entries.forEach { it.dynamicWeight += it.fixedWeight }
        // 2. 找出动态权重最大的 adn
        val max = entries.maxByOrNull { it.dynamicWeight } ?: return null
        // 3. 计算总固定权重
        val totalFixed = entries.map { it.fixedWeight }.reduce { total, weight -> total + weight }
        // 4. 扣除被选中者的权重（核心步骤）
        max.dynamicWeight -= totalFixed
        return max.data
    }
}
