/*
 * Looks up an app string resource by its name and returns null when the app package has no string
 * with that name.
 */
package ru.obdarel.m24ru.ui.i18n

import ru.obdarel.m24ru.mvp.model.i18n.IStringProvider
import ru.obdarel.m24ru.ui.App

class AndroidResourceStringProvider(val app: App) : IStringProvider {
    override fun getStringResourceByName(name: String) : String? {
        val packageName = app.packageName
        val resId = app.resources.getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 for an unknown name.
        return if (resId==0) null else app.resources.getString(resId)
    }
}
