package com.pridevia.tradeinterceptormobile.listeners;

import android.view.View;

import com.pridevia.rfp.connection.clientsdk.NewsFilterEntry;

/**
 * Used to add or remove news filter entry
 */
public interface NewsFilterEntryAddOrRemoveActionListener {

    void buttonClicked(View view, NewsFilterEntry newsFilterEntry);

}
