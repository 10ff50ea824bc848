package ru.obdarel.m24ru.mvp.model.i18n

interface IStringProvider {
    /**
     * Looks up a string resource by its name. The result is never nullable.
     */
    fun getStringResourceByName(name: String): String
}
