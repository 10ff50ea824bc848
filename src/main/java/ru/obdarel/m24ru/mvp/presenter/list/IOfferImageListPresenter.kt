/*
 * Specializes the generic list presenter contract for OfferImageItemView rows.
 */
package ru.obdarel.m24ru.mvp.presenter.list

import ru.obdarel.m24ru.mvp.view.list.OfferImageItemView

interface IOfferImageListPresenter : IListPresenter<OfferImageItemView>
