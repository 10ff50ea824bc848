/*
 * Supplies the internal link protocol string by asking the module for it on every get(). This is
 * the value consumed by the block transform and link handler factories.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LinkModule_InternalLinkProtocolFactory implements Factory<String> {
  private final LinkModule module;

  public LinkModule_InternalLinkProtocolFactory(LinkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return internalLinkProtocol(module);
  }

  public static LinkModule_InternalLinkProtocolFactory create(LinkModule module) {
    return new LinkModule_InternalLinkProtocolFactory(module);
  }

  public static String internalLinkProtocol(LinkModule instance) {
    // A null protocol from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.internalLinkProtocol());
  }
}
