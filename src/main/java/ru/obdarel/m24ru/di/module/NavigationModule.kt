/*
 * Creates one Cicerone per module instance and hands out its router and its navigator holder.
 * Commands sent through the router reach whichever navigator is currently set on that holder.
 */
package ru.obdarel.m24ru.di.module

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

@Module
class NavigationModule {
	var cicerone: Cicerone<Router> = Cicerone.create()

	@Provides
	@Singleton
	fun navigatorHolder(): NavigatorHolder {
		return cicerone.getNavigatorHolder()
	}

	@Provides
	@Singleton
	fun router(): Router {
		return cicerone.getRouter()
	}

	@Provides
	@Singleton
	fun cicerone(): Cicerone<Router> {
		return cicerone
	}
}
