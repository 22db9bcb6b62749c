package com.pridevia.tradeinterceptormobile.utils;

/**
 * Single callback that an implementer uses to react when it is dismissed.
 */
public interface DismissiblePropertyView {

    void onDismiss();

}
