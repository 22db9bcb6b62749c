/*
 * Fills the table once at class load: DriversLicense gets 1, IndividualNumberCard gets 2, and
 * every other type stays 0.
 */
package io.nordario.app.verification.nfc;

import io.nordario.app.domain.model.IdDocumentType;

// Maps IdDocumentType ordinals to switch case indices.
public abstract class IdDocumentTypeSwitchMap {
  public static final int[] $SwitchMap$io$nordario$app$domain$model$IdDocumentType;

  static {
    int[] map = new int[IdDocumentType.values().length];
    // Each assignment is guarded, so a constant missing at runtime leaves its slot at 0 rather
    // than breaking class initialization.
    try {
      map[IdDocumentType.DriversLicense.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[IdDocumentType.IndividualNumberCard.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    $SwitchMap$io$nordario$app$domain$model$IdDocumentType = map;
  }
}
