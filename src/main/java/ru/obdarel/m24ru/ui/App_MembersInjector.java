/*
 * Assigns an ActivityHolder from its provider to the App instance's activityHolder field each time
 * injectMembers is called on that instance.
 */
package ru.obdarel.m24ru.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<ActivityHolder> activityHolderProvider;

  public App_MembersInjector(Provider<ActivityHolder> activityHolderProvider) {
    this.activityHolderProvider = activityHolderProvider;
  }

  public static MembersInjector<App> create(Provider<ActivityHolder> activityHolderProvider) {
    return new App_MembersInjector(activityHolderProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Each call writes the field again with whatever the provider returns at that moment.
    injectActivityHolder(instance, activityHolderProvider.get());
  }

  public static void injectActivityHolder(App instance, ActivityHolder activityHolder) {
    instance.activityHolder = activityHolder;
  }
}
