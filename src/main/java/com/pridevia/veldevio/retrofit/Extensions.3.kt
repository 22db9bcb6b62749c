package com.pridevia.veldevio.retrofit

import com.pridevia.localization.Localizer
import com.pridevia.veldevio.BuildVariants
import com.veldevio.views.liveAccountViews.QuestionModel

// Builds the pool of localized quiz questions; the second list of each question keeps the untranslated option texts.
fun getRandomQuestionsPool(): List<QuestionModel> {
    return listOf(
        QuestionModel(
            257,
            Localizer.getValue("LF_Stop_Loss_Definition_Question", "What is a stop loss?"),
            listOf(
                Localizer.getValue("LF_Stop_Loss_Definition_Option_1", "A stop loss acts as an automatic trigger and security against their trade. If the price moves against the client's position to the level set, the client's trade will be closed."),
                Localizer.getValue(
                    "LF_Stop_Loss_Definition_Option_2",
                    "A stop loss acts as an automatic trigger. The larger a stop loss is, the more they are betting on their trade."
                ),
                Localizer.getValue(
                    "LF_Stop_Loss_Definition_Option_3",
                    "Stop losses are only for beginner traders and just help them to deal with small losses before using more money in their trades."
                ),
                Localizer.getValue("LF_Stop_Loss_Definition_Option_4", "A stop loss guarantees that a trader will never lose more money than what they want to")
            ),
            listOf(
                "A stop loss acts as an automatic trigger and security against their trade. If the price moves against the client's position to the level set, the client's trade will be closed.",
                "A stop loss acts as an automatic trigger. The larger a stop loss is, the more they are betting on their trade.",
                "Stop losses are only for beginner traders and just help them to deal with small losses before using more money in their trades.",
                "A stop loss guarantees that a trader will never lose more money than what they want to"
            )
        ),

        QuestionModel(
            261,
            Localizer.getValue(
                "LF_Bid_Ask_Difference_Question",
                "What is the difference between the Bid and the Ask price commonly known as?"
            ),
            listOf(
                Localizer.getValue("LF_Bid_Ask_Difference_Option_1", "The spread"),
                Localizer.getValue("LF_Bid_Ask_Difference_Option_2", "The margin"),
                Localizer.getValue("LF_Bid_Ask_Difference_Option_3", "The position"),
                Localizer.getValue("LF_Bid_Ask_Difference_Option_4", "The pips")
            ),
            listOf("The spread", "The margin", "The position", "The pips")
        ),

        QuestionModel(
            265,
            Localizer.getValue(
                "LF_Buy_Stop_Currency_Question",
                "If I enter a buy stop of 1.51042, and the price is currently 1.50032, what is my view on the currency?"
            ),
            listOf(
                Localizer.getValue("LF_Buy_Stop_Currency_Option_1", "It will go up if it hits the 1.51042 level"),
                Localizer.getValue("LF_Buy_Stop_Currency_Option_2", "It will go down if it hits the 1.51042 level"),
                Localizer.getValue("LF_Buy_Stop_Currency_Option_3", "If the price hits 1.51042, my trade will be closed at a profit"),
                Localizer.getValue("LF_Buy_Stop_Currency_Option_4", "If the price hits 1.51042, my trade will be closed at a loss.")
            ),
            listOf(
                "It will go up if it hits the 1.51042 level", "It will go down if it hits the 1.51042 level",
                "If the price hits 1.51042, my trade will be closed at a profit", "If the price hits 1.51042, my trade will be closed at a loss."
            )
        ),

        QuestionModel(
            269,
            Localizer.getValue(
                "LF_Bank_Intervention_Question",
                "I open a short position at 1.4240 on the EURJPY. The Bank of Japan then announces that they are going to intervene in the yen market as they feel it is overvalued. It is likely that I am going to:"
            ),
            listOf(
                Localizer.getValue("LF_Bank_Intervention_Option_1", "Lose money"),
                Localizer.getValue("LF_Bank_Intervention_Option_2", "Make money"),
                Localizer.getValue("LF_Bank_Intervention_Option_3", "None of the above")
            ),
            listOf("Lose money", "Make money", "None of the above")
        ),

        QuestionModel(
            273,
            Localizer.getValue(
                "LF_Stop_Loss_Take_Profit_Question",
                "I open a short position at 1.22300. I have a stop loss of 50 pips and a take profit of 45 pips. The bid price is now at 1.21850 and the spread is 1.5 pips."
            ),
            listOf(
                Localizer.getValue("LF_Stop_Loss_Take_Profit_Option_1", "My trade would have closed as the price has hit its stop loss level."),
                Localizer.getValue("LF_Stop_Loss_Take_Profit_Option_2", "My trade wouldn't have closed as the price as not hit the take profit or stop loss level."),
                Localizer.getValue("LF_Stop_Loss_Take_Profit_Option_3", "My trade would have closed as the price has hit its take profit level."),
                Localizer.getValue("LF_Stop_Loss_Take_Profit_Option_4", "None of the above")
            ),
            listOf(
                "My trade would have closed as the price has hit its stop loss level.",
                "My trade wouldn't have closed as the price as not hit the take profit or stop loss level.",
                "My trade would have closed as the price has hit its take profit level.",
                "None of the above"
            )
        ),

        QuestionModel(
            277,
            Localizer.getValue("LF_Counterparty_Explanation_Question", "The \"counterparty\" to a trade is commonly known as:"),
            listOf(
                Localizer.getValue("LF_Counterparty_Explanation_Option_1", "Someone who helps you in your trading strategies"),
                Localizer.getValue("LF_Counterparty_Explanation_Option_2", "The person on the other side of your trade"),
                Localizer.getValue("LF_Counterparty_Explanation_Option_3", "The person who you lend money to trade with"),
                Localizer.getValue("LF_Counterparty_Explanation_Option_4", "None of the above")
            ),
            listOf(
                "Someone who helps you in your trading strategies",
                "The person on the other side of your trade",
                "The person who you lend money to trade with",
                "None of the above"
            )
        ),

        QuestionModel(
            449,
            Localizer.getValue(
                "LF_Leverage_XAUUSD_Question",
                "Using a leverage of 20:1, what is the margin requirement for one contract of XAUUSD ($100,000)?"
            ),
            listOf(
                Localizer.getValue("LF_DEPOSIT_FIVE_OPT3", "$500"),
                Localizer.getValue("LF_DEPOSIT_FIVE_OPT2", "$5,000"),
                Localizer.getValue("LF_Leverage_XAUUSD_Option_3", "$15,000"),
                Localizer.getValue("LF_DEPOSIT_FIVE_OPT1", "$50,000")
            ),
            listOf("$500", "$5,000", "$15,000", "$50,000")
        ),

        QuestionModel(
            285,
            Localizer.getValue(
                "LF_Forex_Long_Short_Positions_Question",
                "If I am long USD/JPY, short USD/CAD and long CAD/JPY, my overall position is:"
            ),
            listOf(
                Localizer.getValue("LF_Forex_Long_Short_Positions_Option_1", "Neutral on all pairs (hedged)"),
                Localizer.getValue("LF_Forex_Long_Short_Positions_Option_2", "Long USD, short CAD, neutral JPY"),
                Localizer.getValue("LF_Forex_Long_Short_Positions_Option_3", "Neutral on USD, long CAD, short JPY"),
                Localizer.getValue("LF_Forex_Long_Short_Positions_Option_4", "Short USD, neutral CAD, neutral JPY")
            ),
            listOf(
                "Neutral on all pairs (hedged)", "Long USD, short CAD, neutral JPY",
                "Neutral on USD, long CAD, short JPY", "Short USD, neutral CAD, neutral JPY"
            )
        ),

        QuestionModel(
            289,
            Localizer.getValue(
                "LF_Leverage_Question",
                "Using a leverage of 30:1, what is the margin requirement for one contract of AUDUSD ($100,000)?"
            ),
            listOf(
                Localizer.getValue("LF_Leverage_Option_1", "$750"),
                Localizer.getValue("LF_Leverage_Option_2", "$3,333"),
                Localizer.getValue("LF_Leverage_Option_3", "$30,000"),
                Localizer.getValue("LF_Leverage_Option_4", "None of the above")
            ),
            listOf("$750", "$3,333", "$30,000", "None of the above")
        ),

        QuestionModel(
            293,
            Localizer.getValue("LF_Long_Position_Description_Question", "Which of the following statements best describes a long position?"),
            listOf(
                Localizer.getValue("LF_Long_Position_Description_Option_1", "As the price of the instrument rises, your profit rises."),
                Localizer.getValue("LF_Long_Position_Description_Option_2", "As the price of the instrument rises, your profit falls."),
                Localizer.getValue("LF_Long_Position_Description_Option_3", "None of the above")
            ),
            listOf(
                "As the price of the instrument rises, your profit rises.",
                "As the price of the instrument rises, your profit falls.",
                "None of the above"
            )
        ),

        QuestionModel(
            297,
            Localizer.getValue(
                "LF_CFD_Physical_Delivery_Question",
                "How long after you purchase a CFD would you receive physical delivery of the product?"
            ),
            listOf(
                Localizer.getValue("LF_CFD_Physical_Delivery_Option_1", "T+2 when the trade settles"),
                Localizer.getValue("LF_CFD_Physical_Delivery_Option_2", "Never, CFDs do not entitle you to the underlying asset"),
                Localizer.getValue("LF_CFD_Physical_Delivery_Option_3", "Within 7 business days"),
                Localizer.getValue("LF_CFD_Physical_Delivery_Option_4", "On the agreed settlement date")
            ),
            listOf(
                "T+2 when the trade settles",
                "Never, CFDs do not entitle you to the underlying asset",
                "Within 7 business days",
                "On the agreed settlement date"
            )
        ),

        QuestionModel(
            301,
            Localizer.getValue(
                "LF_Stop_Loss_Outcome_Question",
                "Stop Loss orders always result in a loss for the trade?"
            ),
            listOf(
                Localizer.getValue(
                    "LF_Stop_Loss_Outcome_Option_1",
                    "No, if the stop loss is higher than a long entry price and lower than a short entry price the trade will close for a profit"
                ),
                Localizer.getValue("LF_Stop_Loss_Outcome_Option_2", "Yes, all stop loss orders result in losses.")
            ),
            listOf(
                "No, if the stop loss is higher than a long entry price and lower than a short entry price the trade will close for a profit",
                "Yes, all stop loss orders result in losses."
            )
        ),

        QuestionModel(
            305,
            Localizer.getValue("LF_Limit_Potential_Losses_Question", "Which type of order can be used to limit potential losses?"),
            listOf(
                Localizer.getValue("LF_Limit_Potential_Losses_Option_1", "Stop loss order"),
                Localizer.getValue("LF_Limit_Potential_Losses_Option_2", "Limit order"),
                Localizer.getValue("LF_Limit_Potential_Losses_Option_3", "None of the above")
            ),
            listOf("Stop loss order", "Limit order", "None of the above")
        ),

        QuestionModel(
            309,
            Localizer.getValue(
                "LF_Margin_Trading_Leverage_Question",
                "Margin Trading, or the use of Leverage, increases the profit and loss percentage potential at the rate equal to the amount of leverage?"
            ),
            listOf(
                Localizer.getValue("LF_Margin_Trading_Leverage_Option_1", "Yes, example 30:1 leverage increases the rate 30 times"),
                Localizer.getValue(
                    "LF_Margin_Trading_Leverage_Option_2",
                    "No, the percentage profit and loss potential is the same as trading without leverage."
                ),
                Localizer.getValue(
                    "LF_Margin_Trading_Leverage_Option_3",
                    "No, the potential profits can be higher but the potential losses will be the same as trading without leverage"
                )
            ),
            listOf(
                "Yes, example 30:1 leverage increases the rate 30 times",
                "No, the percentage profit and loss potential is the same as trading without leverage.",
                "No, the potential profits can be higher but the potential losses will be the same as trading without leverage"
            )
        ),

        QuestionModel(
            313,
            Localizer.getValue(
                "LF_Potential_Loss_Question",
                "AUS200 is currently 7000. You sell 10 contracts. What is your maximum potential loss?"
            ),
            listOf(
                Localizer.getValue("LF_Potential_Loss_Option_1", "$7,000"),
                Localizer.getValue("LF_Potential_Loss_Option_2", "$70,000"),
                Localizer.getValue("LF_Potential_Loss_Option_3", "$700,000"),
                Localizer.getValue("LF_Potential_Loss_Option_4", "Potential loss is my entire account balance")
            ),
            listOf("$7,000", "$70,000", "$700,000", "Potential loss is my entire account balance")
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 385 else 377,
            Localizer.getValue(
                "LF_SHORT_POSITION_FX_QUESTION",
                "If you were intending to open a \"short\" position in FX, you would be:"
            ),
            listOf(
                Localizer.getValue("LF_SHORT_POSITION_BUY_RISE", "Buying the currency pair in the hope its value will rise"),
                Localizer.getValue("LF_SHORT_POSITION_SELL_RISE", "Selling the currency pair in the hope its value will rise"),
                Localizer.getValue("LF_SHORT_POSITION_SELL_FALL", "Selling the currency pair in the hope its value will fall"),
                Localizer.getValue("LF_SHORT_POSITION_BUY_FALL", "Buying the currency pair in the hope its value will fall")
            ),
            listOf(
                "Buying the currency pair in the hope its value will rise",
                "Selling the currency pair in the hope its value will rise",
                "Selling the currency pair in the hope its value will fall",
                "Buying the currency pair in the hope its value will fall"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 389 else 381,
            Localizer.getValue("LF_MARGIN_CALL_QUESTION", "What is a margin call?"),
            listOf(
                Localizer.getValue("LF_MARGIN_CALL_NOTICE", "A notice to deposit additional funds into your trading account to cover potential losses"),
                Localizer.getValue("LF_MARGIN_CALL_REQUIREMENT", "A requirement for you to close out a profitable position to take out funds"),
                Localizer.getValue("LF_MARGIN_CALL_WARNING", "A warning that your account balance is at risk of being closed due to higher profits"),
                Localizer.getValue("LF_MARGIN_CALL_NOTIFICATION", "A notification that you have reached your maximum allowable leverage ")
            ),
            listOf(
                "A notice to deposit additional funds into your trading account to cover potential losses",
                "A requirement for you to close out a profitable position to take out funds",
                "A warning that your account balance is at risk of being closed due to higher profits",
                "A notification that you have reached your maximum allowable leverage "
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 393 else 385,
            Localizer.getValue("LF_STOP_LOSS_ORDER_QUESTION", "What is a stop loss order when trading contracts for difference?"),
            listOf(
                Localizer.getValue("LF_STOP_LOSS_ORDER_PLACED", "An order placed to automatically close a position when its price reaches a certain level"),
                Localizer.getValue("LF_STOP_LOSS_ORDER_BUY", "An order to buy an asset when its price increases by a certain percentage"),
                Localizer.getValue("LF_STOP_LOSS_ORDER_ADJUST", "An order to adjust the leverage on an open position"),
                Localizer.getValue("LF_STOP_LOSS_ORDER_CLOSE", "An order to close a profitable position once a specific profit target is reached")
            ),
            listOf(
                "An order placed to automatically close a position when its price reaches a certain level",
                "An order to buy an asset when its price increases by a certain percentage",
                "An order to adjust the leverage on an open position",
                "An order to close a profitable position once a specific profit target is reached"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 397 else 389,
            Localizer.getValue("LF_GAPPING_CFD_QUESTION", "Which of the following best describes \"gapping\" in CFD trading?"),
            listOf(
                Localizer.getValue("LF_GAPPING_LEVERAGE", "The process of increasing leverage on an open position to maximise profits"),
                Localizer.getValue(
                    "LF_GAPPING_UNDERLYING",
                    "Where the underlying market price moves in large and discrete steps and skips one or more price points, which may prevent you from closing your trade at a chosen price limit between two price levels"
                ),
                Localizer.getValue("LF_GAPPING_CLOSURE", "The automatic closure of a position by a CFDs issuer to prevent further losses"),
                Localizer.getValue("LF_GAPPING_HOLDING", "A trading strategy that involves holding positions overnight to take advantage of small price movements")
            ),
            listOf(
                "The process of increasing leverage on an open position to maximise profits",
                "Where the underlying market price moves in large and discrete steps and skips one or more price points, which may prevent you from closing your trade at a chosen price limit between two price levels",
                "The automatic closure of a position by a CFDs issuer to prevent further losses",
                "A trading strategy that involves holding positions overnight to take advantage of small price movements"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 401 else 393,
            Localizer.getValue("LF_LONG_POSITION_QUESTION", "If you go \"long\" on a position, this means you:"),
            listOf(
                Localizer.getValue("LF_LONG_POSITION_PRICE_RISE", "expect the price of the underlying instrument to rise"),
                Localizer.getValue("LF_LONG_POSITION_PRICE_DECREASE", "expect the price of the underlying instrument to decrease"),
                Localizer.getValue("LF_LONG_POSITION_PRICE_SAME", "expect the price of the underlying instrument to stay the same"),
                Localizer.getValue("LF_LONG_POSITION_PRICE_FLUCTUATE", "expect the price of the underlying instrument to fluctuate")
            ),
            listOf(
                "expect the price of the underlying instrument to rise",
                "expect the price of the underlying instrument to decrease",
                "expect the price of the underlying instrument to stay the same",
                "expect the price of the underlying instrument to fluctuate"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 405 else 397,
            Localizer.getValue("LF_FX_CFD_MARKETS_QUESTION", "What best describes the margin FX and CFD markets?"),
            listOf(
                Localizer.getValue("LF_FX_CFD_MARKETS_COUNTER", "They are traded over-the-counter between you and VeldeVio"),
                Localizer.getValue("LF_FX_CFD_MARKETS_EXCHANGE", "They are traded on the Australian Securities Exchange"),
                Localizer.getValue("LF_FX_CFD_MARKETS_DEMAND", "It depends on demand"),
                Localizer.getValue("LF_FX_CFD_MARKETS_TRADED", "They are traded on the NASDAQ")
            ),
            listOf(
                "They are traded over-the-counter between you and VeldeVio",
                "They are traded on the Australian Securities Exchange",
                "It depends on demand",
                "They are traded on the NASDAQ"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 409 else 401,
            Localizer.getValue("LF_VOLATILE_OTC_QUESTION", "OTC derivative markets are volatile. Which statement is incorrect?"),
            listOf(
                Localizer.getValue("LF_VOLATILE_OTC_PRICES", "In a volatile market prices can rapidly fluctuate"),
                Localizer.getValue("LF_VOLATILE_OTC_EVENTS", "Volatility can be the result of unforeseen events or changes in market conditions"),
                Localizer.getValue("LF_VOLATILE_OTC_MONITOR", "Because market prices can rapidly fluctuate, you should closely monitor your open positions at all times"),
                Localizer.getValue("LF_VOLATILE_OTC_RISK", "Volatility means that OTC derivative trades are less risk")
            ),
            listOf(
                "In a volatile market prices can rapidly fluctuate",
                "Volatility can be the result of unforeseen events or changes in market conditions",
                "Because market prices can rapidly fluctuate, you should closely monitor your open positions at all times",
                "Volatility means that OTC derivative trades are less risk"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 413 else 405,
            Localizer.getValue("LF_MARGIN_CALL_PERMITTED_QUESTION", "If you do not meet a margin call, we are permitted to:"),
            listOf(
                Localizer.getValue("LF_MARGIN_CALL_PERMITTED_AUTO", "Automatically close out your open positions without notice to you"),
                Localizer.getValue("LF_MARGIN_CALL_PERMITTED_ACC", "Open new positions on your account"),
                Localizer.getValue("LF_MARGIN_CALL_PERMITTED_CLOSE", "Close out your open positions once we have given 4 days' notice to you"),
                Localizer.getValue("LF_MARGIN_CALL_PERMITTED_NEW", "Open a new trading account for you")
            ),
            listOf(
                "Automatically close out your open positions without notice to you",
                "Open new positions on your account",
                "Close out your open positions once we have given 4 days' notice to you",
                "Open a new trading account for you"
            )
        ),

        QuestionModel(
            453,
            Localizer.getValue(
                "LF_Leverage_NZDUSD_Question",
                "Using a leverage of 10:1, what is the margin requirement for one contract of NZDUSD ($100,000)?"
            ),
            listOf(
                Localizer.getValue("LF_Leverage_NZDUSD_Option_1", "$110"),
                Localizer.getValue("LF_Leverage_NZDUSD_Option_2", "$10,000"),
                Localizer.getValue("LF_Leverage_NZDUSD_Option_3", "$11,000"),
                Localizer.getValue("LF_Leverage_NZDUSD_Option_4", "$100,000")
            ),
            listOf("$110", "$10,000", "$11,000", "$100,000")
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 421 else 413,
            Localizer.getValue("LF_STATEMENT_QUESTION", "Which statement is incorrect?"),
            listOf(
                Localizer.getValue("LF_STATEMENT_OPEN", "I am responsible for closely monitoring my open positions at all times"),
                Localizer.getValue("LF_STATEMENT_MARGIN", "I am required to monitor my margin requirements at all times"),
                Localizer.getValue("LF_STATEMENT_TIMES", "I am not responsible for closely monitoring my open positions at all times"),
                Localizer.getValue("LF_STATEMENT_ONLINE", "I am responsible for providing and maintaining the means by which I access the online trading platform")
            ),
            listOf(
                "I am responsible for closely monitoring my open positions at all times",
                "I am required to monitor my margin requirements at all times",
                "I am not responsible for closely monitoring my open positions at all times",
                "I am responsible for providing and maintaining the means by which I access the online trading platform"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 425 else 417,
            Localizer.getValue("LF_LEVERAGE_TRUE_QUESTION", "The following is true with regard to leverage:"),
            listOf(
                Localizer.getValue("LF_LEVERAGE_RETURNS", "Leverage can be used with various financial instruments to increase potential returns"),
                Localizer.getValue("LF_LEVERAGE_IMPLEMENT", "Leverage can be implemented via CFDs and margin FX contracts"),
                Localizer.getValue("LF_LEVERAGE_MAGNIFY", "Leverage magnifies both gains and losses"),
                Localizer.getValue("LF_ALL_THE_ABOVE", "All of the above")
            ),
            listOf(
                "Leverage can be used with various financial instruments to increase potential returns",
                "Leverage can be implemented via CFDs and margin FX contracts",
                "Leverage magnifies both gains and losses",
                "All of the above"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 429 else 421,
            Localizer.getValue("LF_TRUE_GAPPING_QUESTION", "The following is true with regard to \"gapping\""),
            listOf(
                Localizer.getValue(
                    "LF_TRUE_GAPPING_RISK",
                    "It occurs where the bid or offer price is significantly lower or higher than the price at which the order is placed"
                ),
                Localizer.getValue("LF_TRUE_GAPPING_GUARANTEE", "There is no guarantee that a stop loss order will limit your downside risk;"),
                Localizer.getValue("LF_TRUE_GAPPING_AVOID", "You cannot avoid the risk of \"gapping\" "),
                Localizer.getValue("LF_ALL_THE_ABOVE", "All of the above")
            ),
            listOf(
                "It occurs where the bid or offer price is significantly lower or higher than the price at which the order is placed",
                "There is no guarantee that a stop loss order will limit your downside risk;",
                "You cannot avoid the risk of \"gapping\" ",
                "All of the above"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 433 else 425,
            Localizer.getValue("LF_EXECUTION_RISK_QUESTION", "The following is true with regard to \"execution risk\":"),
            listOf(
                Localizer.getValue(
                    "LF_EXECUTION_RISK_ARISES",
                    "it arises due to a time lag between when you seek to open or close a position and when that position is actually opened or closed"
                ),
                Localizer.getValue(
                    "LF_EXECUTION_RISK_OPEN",
                    "it may result in your position being opened or closed at a lower or higher price than when you sought to open or close the position"
                ),
                Localizer.getValue(
                    "LF_EXECUTION_RISK_VOLATILE",
                    "it often arises where the market for the reference instrument is volatile or illiquid"
                ),
                Localizer.getValue("LF_ALL_THE_ABOVE", "All of the above")
            ),
            listOf(
                "it arises due to a time lag between when you seek to open or close a position and when that position is actually opened or closed",
                "it may result in your position being opened or closed at a lower or higher price than when you sought to open or close the position",
                "it often arises where the market for the reference instrument is volatile or illiquid",
                "All of the above"
            )
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 437 else 429,
            Localizer.getValue(
                "LF_DEPOSIT_QUESTION",
                "When you deposit $5,000 and trade on an underlying instrument with leverage of 1:10, what is the maximum leverage amount you can trade with?"
            ),
            listOf("50,000", "5,000", "500", "50"),
            listOf("50,000", "5,000", "500", "50")
        ),

        QuestionModel(
            if(BuildVariants.RELEASE.toString() != "release") 441 else 433,
            Localizer.getValue(
                "LF_DEPOSIT_TWENTY_QUESTION",
                "When you deposit $20,000 and trade on an underlying instrument with a leverage of 1:20, what is the maximum leverage amount you can trade with?"
            ),
            listOf(
                Localizer.getValue("LF_DEPOSIT_TWENTY_OPT1", "$4,000,000"),
                Localizer.getValue("LF_DEPOSIT_TWENTY_OPT2", "$400,000"),
                Localizer.getValue("LF_DEPOSIT_TWENTY_OPT3", "$40,000"),
                Localizer.getValue("LF_DEPOSIT_TWENTY_OPT4", "$400")
            ),
            listOf("$4000000", "$400000", "$40000", "$400")
        )
    )
}
