package com.pridevia.tradeinterceptormobile.utils;

import com.pridevia.tradeinterceptormobile.MainHost;

/**
 * Lets a component be given the MainHost it works with and hand it back.
 */
public interface Hostable {
    void setHost(MainHost mh);
    MainHost getHost();
}
