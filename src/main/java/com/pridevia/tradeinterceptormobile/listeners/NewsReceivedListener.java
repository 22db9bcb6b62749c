package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.tradeinterceptormobile.utils.ArticleWrap;

public interface NewsReceivedListener {

    /**
     * Triggered when news has been received
     *
     * @param articleWrap news
     */
    void onNews(ArticleWrap articleWrap);

}
