/*
 * Immutable holder for a user's name, phone and email, none of them nullable.
 */
package ru.obdarel.m24ru.mvp.model.entity

data class UserData(val name: String, val phone: String, val email: String)
