/*
 * List presenter whose item views are ArticleItemView, adding nothing to IListPresenter.
 */
package ru.obdarel.m24ru.mvp.presenter.list

import ru.obdarel.m24ru.mvp.view.list.ArticleItemView

interface IArticlesListPresenter : IListPresenter<ArticleItemView> {

}
