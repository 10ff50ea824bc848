package ru.obdarel.m24ru.mvp.model.repo

/**
 * What a repo stream emits: Loading while the network is asked, then Success with the value.
 */
sealed class Result<T> {
    class Loading<T> : Result<T>()
    class Success<T>(val value: T) : Result<T>()
}
