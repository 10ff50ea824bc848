/*
 * Keeps the single current activity and announces each change through two hot subjects, so late
 * subscribers miss earlier events. App's lifecycle callbacks drive it: they register on create or
 * resume and remove on pause.
 */
package ru.obdarel.m24ru.ui

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class ActivityHolder {
    private var _activity: AppCompatActivity? = null
    private val _activityRegistered = PublishSubject.create<Unit>()
    private val _activityRemoved = PublishSubject.create<Unit>()

    val activity
        get() = _activity

    val activityRegistered: Observable<Unit> = _activityRegistered
    val activityRemoved: Observable<Unit> = _activityRemoved

    fun registerActivity(activity: AppCompatActivity) {
        // Registering the same instance again emits nothing; after a pause clears it, the next
        // resume emits again.
        if (_activity != activity) {
            _activity = activity
            _activityRegistered.onNext(Unit)
        }
    }

    fun unregisterActivity() {
        _activity = null
        _activityRemoved.onNext(Unit)
    }
}
