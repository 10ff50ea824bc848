/*
 * Declares a nullable, readable and writable token string for implementing classes to hold.
 */
package ru.obdarel.m24ru.mvp.model.api.promo

interface ITokenStore {
    var token: String?
}
