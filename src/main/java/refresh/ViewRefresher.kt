package refresh

/**
 * Runs a view-binding step (an AdIdSupplier) when built; value keeps its result (for
 * AdIdSupplier type 0, the bound layout).
 */
class ViewRefresher(supplier: () -> Any?) {
    val value: Any? = supplier()
}
