/*
 * Turns a link into a Completable that either shows an in-app article or opens the link outside
 * the app, both scheduled on uiScheduler. Links starting with internalLinkHost are split on
 * slashes: the last segment is the article id and the one before it is its type. The article is
 * fetched from the repository, then shown by replacing the current screen. Other links go to an
 * ACTION_VIEW intent from the current activity.
 */
package ru.obdarel.m24ru.ui.link

import android.content.Intent
import android.net.Uri
import android.widget.Toast

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler

import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.error.NotFoundException
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.link.ILinkHandler
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo
import ru.obdarel.m24ru.navigation.Screens
import ru.obdarel.m24ru.ui.ActivityHolder

import timber.log.Timber

class AndroidLinkHandler(
        val internalLinkHost : String,
        val activityHolder : ActivityHolder,
        val uiScheduler: Scheduler,
        val articlesRepo: IArticlesRepo,
        val router: Router,
        val localization: ILocalization
) : ILinkHandler {
    override fun handle(link: String): Completable {
        return if (link.startsWith(internalLinkHost)) {
            val parts = link.split("/")
            // Example: ".../news/123" gives id "123" and type "news".
            handleInternal(parts.last() to parts[parts.lastIndex-1])
        }
        else {
            handleExternal(link)
        }
    }

    override fun handle(type: String, id: String): Completable {
        // Same route as an internal link, for callers that already hold type and id.
        return handleInternal(id to type)
    }

    // idAndType: first is the article id, second is its type
    private fun handleInternal(idAndType: Pair<String, String>, ) : Completable {
        // The fetch starts only when the returned Completable is subscribed, and its result is
        // observed on uiScheduler, where navigation and toasts happen.
        return Completable.create { emitter ->
            articlesRepo.getArticle(idAndType.second, idAndType.first).observeOn(uiScheduler).subscribe(
                    {
                        router.replaceScreen(Screens.ArticleScreen(it))
                        emitter.onComplete()
                    },
                    {
                        // Only a NotFoundException shows a toast, and only while an activity is
                        // held.
                        if (it is NotFoundException) {
                            localization.UISingle { loc ->
                                activityHolder.activity?.let { act ->
                                    Toast.makeText(act, loc.link_no_network, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        Timber.e(it)
                        // Errors are logged and the Completable still completes, so subscribers
                        // never receive an error.
                        emitter.onComplete()
                    }
            )
        }.subscribeOn(uiScheduler)
    }

    private fun handleExternal(link: String) : Completable {
        return Completable.fromAction {
            // With no activity held, the link is dropped without notice.
            val act = activityHolder.activity
            if (act != null) {
                act.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }.subscribeOn(uiScheduler)
    }
}
