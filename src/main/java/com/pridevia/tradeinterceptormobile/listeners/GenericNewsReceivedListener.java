package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.GenericNews;

/**
 * onNews here takes GenericNews, while NewsReceivedListener.onNews takes ArticleWrap. A class
 * implementing both gets two overloads.
 */
public interface GenericNewsReceivedListener {

    /**
     * Triggered when news has been received
     *
     * @param genericNews news
     */
    void onNews(GenericNews genericNews);

}
