/*
 * Generic contract between a list widget and its presenter: item count, view binding and a click
 * stream. By default every position has view type 0 and span 1, whatever maxSize is.
 */
package ru.obdarel.m24ru.mvp.presenter.list

import io.reactivex.rxjava3.subjects.PublishSubject

import ru.obdarel.m24ru.mvp.view.list.IItemView

interface IListPresenter<V : IItemView> {
    val itemClickSubject: PublishSubject<V>

    fun getCount(): Int
    fun bindView(view: V)

    fun getItemViewType(position: Int): Int = 0
    fun getSpanSize(position: Int, maxSize: Int): Int = 1
}
