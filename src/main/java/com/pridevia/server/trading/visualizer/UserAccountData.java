/*
 * Registrant details and target broker; the registration form sends all five fields, with country
 * used as a CountryHelper key.
 */
package com.pridevia.server.trading.visualizer;

import com.pridevia.server.trading.BrokerName;

public class UserAccountData
{
    public final BrokerName brokerName;
    public UserAccountData(BrokerName brokerName)
    {
        this.brokerName = brokerName;
    }
    
    public String firstName;
    public String lastName;
    public String country;
    public String phone;
    public String email;
}
