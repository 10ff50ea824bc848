package ru.obdarel.m24ru.mvp.model.i18n

interface IStringProvider {
    /**
     * Looks up a string resource by its name; null when there is none.
     */
    fun getStringResourceByName(name: String): String?
}
