/*
 * Fixes the generic Response type so that its data field holds a list of Offer.
 */
package ru.obdarel.m24ru.mvp.model.api.promo.response

import ru.obdarel.m24ru.mvp.model.entity.Offer

class OffersResponse : Response<List<Offer>>()
