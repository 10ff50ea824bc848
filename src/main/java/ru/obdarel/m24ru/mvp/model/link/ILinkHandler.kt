/*
 * Contract for handling a link, given whole or as type and id, as a Completable.
 */
package ru.obdarel.m24ru.mvp.model.link

import io.reactivex.rxjava3.core.Completable

interface ILinkHandler {
    fun handle(link: String): Completable
    fun handle(type: String, id: String): Completable
}
