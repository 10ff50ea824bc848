/*
 * Specializes the generic list presenter contract for OfferItemView rows.
 */
package ru.obdarel.m24ru.mvp.presenter.list

import ru.obdarel.m24ru.mvp.view.list.OfferItemView

interface IOffersListPresenter : IListPresenter<OfferItemView>
