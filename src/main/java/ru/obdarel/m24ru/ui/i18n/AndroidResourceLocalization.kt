package ru.obdarel.m24ru.ui.i18n

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.i18n.IStringProvider
import ru.obdarel.m24ru.mvp.model.i18n.StringHolder

/**
 * The strings of the app's resources, read once into a StringHolder. Callbacks run on the given
 * (main) scheduler.
 */
class AndroidResourceLocalization(
    val scheduler: Scheduler,
    val stringProvider: IStringProvider
) : ILocalization {

    private val holderSubject: BehaviorSubject<StringHolder> by lazy {
        BehaviorSubject.createDefault(StringHolder(stringProvider))
    }

    override val langObservable: Observable<StringHolder>
        get() = holderSubject

    override val stringHolder: Single<StringHolder>
        get() = holderSubject.firstOrError()

    /**
     * Calls f with the current strings and again whenever they change.
     */
    override fun UI(f: (strings: StringHolder) -> Unit) {
        langObservable.observeOn(scheduler).subscribe { f(it) }
    }

    /**
     * Calls f once, with the current strings.
     */
    override fun UISingle(f: (strings: StringHolder) -> Unit) {
        stringHolder.observeOn(scheduler).subscribe { f(it) }
    }
}
