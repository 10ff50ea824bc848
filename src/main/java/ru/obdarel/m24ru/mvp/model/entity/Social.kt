/*
 * Lists the social sign-in providers, each with the login page it opens; the addresses differ only
 * in the authclient value and all request isMobile=1.
 */
package ru.obdarel.m24ru.mvp.model.entity

enum class Social(val url: String) {
    VK("https://login.newsportal.example/adm/site/auth?authclient=vkontakte&isMobile=1"),
    YANDEX("https://login.newsportal.example/adm/site/auth?authclient=yandex&isMobile=1"),
    OK("https://login.newsportal.example/adm/site/auth?authclient=odnoklassniki&isMobile=1"),
    FACEBOOK("https://login.newsportal.example/adm/site/auth?authclient=facebook&isMobile=1"),
    GOOGLE("https://login.newsportal.example/adm/site/auth?authclient=google&isMobile=1")
}
