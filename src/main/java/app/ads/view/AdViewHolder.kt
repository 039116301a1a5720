package app.ads.view

/**
 * An ad object that binds its views from a layout (AdIdSupplier type 0 binds native_banner_v31).
 */
interface AdViewHolder {
    fun bindLayout(layoutId: Int): Any?
}
