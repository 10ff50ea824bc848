package ru.obdarel.m24ru.mvp.model

object OfferFilter {
    /**
     * The excluded category titles, in lowercase; the screens replace its contents in place. It
     * starts empty.
     */
    val excludedCategories: MutableList<String> = ArrayList()
}
