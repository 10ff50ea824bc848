/*
 * Base presenter that collects Rx subscriptions into one CompositeDisposable and disposes them all
 * when the presenter is destroyed.
 */
package ru.obdarel.m24ru.mvp.presenter

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

open class BaseMvpPresenter<V : MvpView> : MvpPresenter<V>() {

    protected val compositeDisposable = CompositeDisposable()

    protected fun Disposable.disposeOnDestroy() {
        compositeDisposable.add(this)
    }

    /**
     * JvmName keeps this member from clashing with the extension above, since both have the same
     * JVM signature taking one Disposable.
     */
    @JvmName("disposeOnDestroyOf")
    protected fun disposeOnDestroy(disposable: Disposable) = disposable.disposeOnDestroy()

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

}
