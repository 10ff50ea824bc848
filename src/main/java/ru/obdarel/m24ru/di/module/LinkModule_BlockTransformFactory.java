/*
 * Supplies the block transform, which the module builds from an internal link protocol string. On
 * each get(), the protocol string is read from its provider and passed to the module's
 * blockTransform.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.block.IBlockTransform;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LinkModule_BlockTransformFactory implements Factory<IBlockTransform> {
  private final LinkModule module;

  // Provides the protocol string whose value the module feeds into the transform. The same kind of
  // provider also feeds the link handler factory.
  private final Provider<String> internalLinkProtocolProvider;

  public LinkModule_BlockTransformFactory(LinkModule module,
      Provider<String> internalLinkProtocolProvider) {
    this.module = module;
    this.internalLinkProtocolProvider = internalLinkProtocolProvider;
  }

  @Override
  public IBlockTransform get() {
    // The string is fetched anew on each call; a null here is passed on to the module unchecked.
    return blockTransform(module, internalLinkProtocolProvider.get());
  }

  public static LinkModule_BlockTransformFactory create(LinkModule module,
      Provider<String> internalLinkProtocolProvider) {
    return new LinkModule_BlockTransformFactory(module, internalLinkProtocolProvider);
  }

  public static IBlockTransform blockTransform(LinkModule instance, String internalLinkProtocol) {
    // Only the module's return value is null-checked, and it throws a NullPointerException if
    // null.
    return Preconditions.checkNotNullFromProvides(instance.blockTransform(internalLinkProtocol));
  }
}
