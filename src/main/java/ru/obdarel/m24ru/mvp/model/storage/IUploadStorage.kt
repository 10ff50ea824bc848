/*
 * Saves and loads a single UserData record through a Completable write and a Single read.
 */
package ru.obdarel.m24ru.mvp.model.storage

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.obdarel.m24ru.mvp.model.entity.UserData

interface IUploadStorage {
    fun putUserData(userData: UserData): Completable
    fun getUserData(): Single<UserData>
}
