package ru.obdarel.m24ru.mvp.model.api.upload
