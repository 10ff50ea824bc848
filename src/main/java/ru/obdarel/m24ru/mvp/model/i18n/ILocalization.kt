/*
 * Contract exposing StringHolder as an Observable stream and a Single, plus callbacks UI and
 * UISingle that take a StringHolder.
 */
package ru.obdarel.m24ru.mvp.model.i18n

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ILocalization {
    val langObservable: Observable<StringHolder>
    fun UI(f: (strings: StringHolder) -> Unit)
    fun UISingle(f: (strings: StringHolder) -> Unit)
    val stringHolder: Single<StringHolder>
}
