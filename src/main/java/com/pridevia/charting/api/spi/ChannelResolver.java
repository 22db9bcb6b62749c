/*
 * Keeps a static registry that binds alias objects to channel enum constants, holding each
 * constant only through a weak reference. Callers register bindings with addAlias or addAliases
 * and look them up with resolve. A binding whose constant has been collected resolves to null, and
 * the alias can then be registered again.
 */
package com.pridevia.charting.api.spi;

import com.pridevia.localization.Localizer;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ChannelResolver {

  /**
   * Alias that can be bound to a channel enum constant.
   */
  public interface ChannelAlias {

    /**
     * Returns the bound {@link Enum} constant.
     *
     * @return the bound enum.
     */
    Enum getChannel();
  }

  private ChannelResolver() {
  }

  /**
   * Insertion-ordered map shared by every static method. Its values are weak, so a binding does
   * not keep its channel constant alive.
   */
  private static final Map<ChannelResolver.ChannelAlias, WeakReference<Enum>> aliasBindings = new LinkedHashMap<ChannelAlias, WeakReference<Enum>>();

  public static void addAlias(final ChannelAlias alias,
                              final Enum channel) {
    // Rejects an alias that already resolves to a live channel. A missing or cleared binding
    // passes this check, and put then overwrites it.
    if (resolve(alias) != null) {
      throw new IllegalStateException(Localizer.formatInvariant("Already registered: [%s] for channel [%s].",
          alias,
          resolve(alias)));
    }
    aliasBindings.put(alias, new WeakReference<Enum>(channel));
  }

  public static Enum resolve(final ChannelAlias channelAlias) {
    final WeakReference<Enum> result = aliasBindings.get(channelAlias);
    if (result != null) {
      return result.get();
    }
    return null;
  }

  public static <T extends Enum<T> & ChannelAlias> void addAliases(final Class<T> aliasEnum,
                                                                   final Class<? extends Enum<?>> channelEnum) {
    // Pairs constants by name: for a channel constant FOO, Enum.valueOf looks up FOO in the alias
    // enum and throws IllegalArgumentException if there is none. A throw partway through leaves
    // the earlier pairs registered.
    for (final Enum enumConstant : channelEnum.getEnumConstants()) {
      addAlias(ChannelAlias.class.cast(Enum.valueOf(aliasEnum, enumConstant.name())), enumConstant);
    }
  }

}
