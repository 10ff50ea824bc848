package ru.obdarel.m24ru.mvp.model

object OfferFilter {
    /**
     * Read-only List type, so callers cannot add through this reference; it starts empty.
     */
    val excludedCategories: List<String> = ArrayList()
}
