/*
 * Wires link handling around one internal link protocol string. The block transform and the link
 * handler both receive the value named "internalProtocol", so they agree on which links are
 * internal. The handler also takes the main-thread scheduler, the activity holder, the articles
 * repository, the router and localization from other modules.
 */
package ru.obdarel.m24ru.di.module

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import ru.terrakok.cicerone.Router
import ru.obdarel.m24ru.mvp.model.block.IBlockTransform
import ru.obdarel.m24ru.mvp.model.block.LinkBlockFlatTransform
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.link.ILinkHandler
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo
import ru.obdarel.m24ru.ui.ActivityHolder
import ru.obdarel.m24ru.ui.link.AndroidLinkHandler

@Module()
class LinkModule {
	@Provides
	@Singleton
	fun blockTransform(
		@Named("internalProtocol") internalLinkProtocol: String
	): IBlockTransform {
		return LinkBlockFlatTransform(internalLinkProtocol)
	}

	@Provides
	@Singleton
	fun linkHandler(
		@Named("internalProtocol") internalLinkProtocol: String,
		@Named("main") scheduler: Scheduler,
		activityHolder: ActivityHolder,
		articlesRepo: IArticlesRepo,
		router: Router,
		localization: ILocalization
	): ILinkHandler {
		return AndroidLinkHandler(internalLinkProtocol, activityHolder, scheduler, articlesRepo, router, localization)
	}

	/**
	 * Changing this value changes it for the transform and the handler at the same time.
	 */
	@Provides
	@Singleton
	@Named("internalProtocol")
	fun internalLinkProtocol(): String = "m24"
}
