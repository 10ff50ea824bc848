/*
 * List presenter for TV program entry item views, adding no members.
 */
package ru.obdarel.m24ru.mvp.presenter.list

import ru.obdarel.m24ru.mvp.view.list.TvProgramEntryItemView

interface ITvProgramListPresenter : IListPresenter<TvProgramEntryItemView> {

}
