/*
 * Callback that gives implementers only the clicked Android view.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import android.view.View;

public interface ActionItemClickListener {

    void onClick(View view);

}
