package com.pridevia.veldevio.retrofit

import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.LookupAddress
import com.pridevia.veldevio.model.SubmitResult
import com.pridevia.veldevio.model.ValidationRules
import com.pridevia.veldevio.retrofit.responses.AddressResult
import com.pridevia.veldevio.retrofit.responses.Field
import com.pridevia.veldevio.retrofit.responses.SubmitAccount
import com.pridevia.veldevio.retrofit.responses.SubmitModel
import com.pridevia.veldevio.retrofit.responses.ValidationRulesModel

// Conversions from response models to domain models, plus the trading quiz
// questions (localized) and their correct answers.
fun ValidationRulesModel.toValidationRules(): ValidationRules {
  // Only the first payload entry is read, and an empty payload throws IndexOutOfBoundsException. A
  // null fields list stays null rather than becoming an empty list.
  val result = payload[0].result
  return ValidationRules(
      result.addressFormat,
      result.lookupSupported,
      result.externalLookupSupported,
      result.fields?.toFieldList(),
  )
}

fun List<Field>.toFieldList() = map { it.toField() }

/**
 * A missing orderNo becomes Int.MIN_VALUE, so an ascending sort by order puts such fields before
 * every numbered one. Missing values become an empty list.
 */
fun Field.toField() =
    com.pridevia.veldevio.model.Field(
        this.fieldName,
        this.optional,
        this.orderNo ?: Int.MIN_VALUE,
        this.values ?: emptyList(),
    )

/**
 * Like toValidationRules, this reads only payload[0] and throws on an empty payload. The status
 * comes from that entry and the rest from its result. Null strings become "" so the result holds
 * non-null text, while applicationId and account pass through without a default. A null
 * appropriatenessLevel also becomes "".
 */
fun SubmitModel.toSubmitResult(appropriatenessLevel: String?, orgId: String): SubmitResult {
  val result = payload[0].result
  return SubmitResult(
      payload[0].status,
      result.gbg_result ?: "",
      result.applicationId,
      result.applicationStatus ?: "",
      result.applicationSubStatus ?: "",
      result.message ?: "",
      result.password ?: "",
      result.account?.toAccount(),
      appropriatenessLevel ?: "",
      orgId,
  )
}

fun SubmitAccount.toAccount() = SubmitResult.Account(id, accountNumber, type)

fun List<AddressResult>.toLookUpList() = map { it.toLookUpAddress() }

fun AddressResult.toLookUpAddress() =
    LookupAddress(
        this.country,
        this.accountHolderStateProvince,
        this.accountHolderCity,
        this.accountHolderSubCity,
        this.accountHolderRegion,
        this.accountHolderPostalCode,
        this.accountHolderStreet,
        this.subStreet,
        this.accountHolderBuilding,
        this.accountHolderSubBuilding,
        this.accountHolderPoBox,
        this.accountHolderPremise,
        this.principality,
        this.dpsZipPlus,
        this.cedexMailsort,
        this.department,
        this.company,
        this.accountHolderStreetAddress,
        this.accountHolderStreetAddress2,
    )

/**
 * Matching is on the question text, not a key, so the argument must equal what Localizer returns
 * right now. Text taken from getTitle under another locale, or any unknown string, falls through
 * to "$400,000". That fallback is the answer to getTitle's last question: 20,000 × 20 = 400,000.
 * Answers are fixed English strings and are never localized.
 */
fun getCorrectAnswer(question: String) =
    when (question) {
      // Branches are tested top to bottom and the first equal text wins, so if two keys localize
      // to the same text the earlier answer is returned. Each key and default here must stay
      // identical to its counterpart in getTitle, or that question reaches the else answer.
      Localizer.getValue("LF_Stop_Loss_Definition_Question", "What is a stop loss?") ->
          "A stop loss acts as an automatic trigger and security against their trade. If the price moves against the client's position to the level set, the client's trade will be closed."

      Localizer.getValue(
          "LF_Bid_Ask_Difference_Question",
          "What is the difference between the Bid and the Ask price commonly known as?",
      ) -> "The spread"

      Localizer.getValue(
          "LF_Buy_Stop_Currency_Question",
          "If I enter a buy stop of 1.51042, and the price is currently 1.50032, what is my view on the currency?",
      ) -> "It will go up if it hits the 1.51042 level"

      Localizer.getValue(
          "LF_Bank_Intervention_Question",
          "I open a short position at 1.4240 on the EURJPY. The Bank of Japan then announces that they are going to intervene in the yen market as they feel it is overvalued. It is likely that I am going to:",
      ) -> "Lose money"

      Localizer.getValue(
          "LF_Stop_Loss_Take_Profit_Question",
          "I open a short position at 1.22300. I have a stop loss of 50 pips and a take profit of 45 pips. The bid price is now at 1.21850 and the spread is 1.5 pips.",
      ) -> "My trade wouldn't have closed as the price as not hit the take profit or stop loss level."

      Localizer.getValue(
          "LF_Counterparty_Explanation_Question",
          "The \"counterparty\" to a trade is commonly known as:",
      ) -> "The person on the other side of your trade"

      // The margin is the contract value divided by the leverage: 100,000 / 20 = 5,000.
      Localizer.getValue(
          "LF_Leverage_XAUUSD_Question",
          "Using a leverage of 20:1, what is the margin requirement for one contract of XAUUSD ($100,000)?",
      ) -> "$5,000"

      Localizer.getValue(
          "LF_Forex_Long_Short_Positions_Question",
          "If I am long USD/JPY, short USD/CAD and long CAD/JPY, my overall position is:",
      ) -> "Neutral on USD, long CAD, short JPY"

      // 100,000 / 30 = 3,333.33, given here as "$3,333" with no cents.
      Localizer.getValue(
          "LF_Leverage_Question",
          "Using a leverage of 30:1, what is the margin requirement for one contract of AUDUSD ($100,000)?",
      ) -> "$3,333"

      Localizer.getValue(
          "LF_Long_Position_Description_Question",
          "Which of the following statements best describes a long position?",
      ) -> "As the price of the instrument rises, your profit rises."

      Localizer.getValue(
          "LF_CFD_Physical_Delivery_Question",
          "How long after you purchase a CFD would you receive physical delivery of the product?",
      ) -> "Never, CFDs do not entitle you to the underlying asset"

      Localizer.getValue(
          "LF_Stop_Loss_Outcome_Question",
          "Stop Loss orders always result in a loss for the trade?",
      ) ->
          "No, if the stop loss is higher than a long entry price and lower than a short entry price the trade will close for a profit"

      Localizer.getValue(
          "LF_Limit_Potential_Losses_Question",
          "Which type of order can be used to limit potential losses?",
      ) -> "Stop loss order"

      Localizer.getValue(
          "LF_Margin_Trading_Leverage_Question",
          "Margin Trading, or the use of Leverage, increases the profit and loss percentage potential at the rate equal to the amount of leverage?",
      ) -> "Yes, example 30:1 leverage increases the rate 30 times"

      Localizer.getValue(
          "LF_Potential_Loss_Question",
          "AUS200 is currently 7000. You sell 10 contracts. What is your maximum potential loss?",
      ) -> "Potential loss is my entire account balance"

      Localizer.getValue(
          "LF_SHORT_POSITION_FX_QUESTION",
          "If you were intending to open a \"short\" position in FX, you would be:",
      ) -> "Selling the currency pair in the hope its value will fall"

      Localizer.getValue("LF_MARGIN_CALL_QUESTION", "What is a margin call?") ->
          "A notice to deposit additional funds into your trading account to cover potential losses"

      Localizer.getValue(
          "LF_STOP_LOSS_ORDER_QUESTION",
          "What is a stop loss order when trading contracts for difference?",
      ) -> "An order placed to automatically close a position when its price reaches a certain level"

      Localizer.getValue(
          "LF_GAPPING_CFD_QUESTION",
          "Which of the following best describes \"gapping\" in CFD trading?",
      ) ->
          "Where the underlying market price moves in large and discrete steps and skips one or more price points, which may prevent you from closing your trade at a chosen price limit between two price levels"

      Localizer.getValue(
          "LF_LONG_POSITION_QUESTION",
          "If you go \"long\" on a position, this means you:",
      ) -> "expect the price of the underlying instrument to rise"

      Localizer.getValue("LF_FX_CFD_MARKETS_QUESTION", "What best describes the margin FX and CFD markets?") ->
          "They are traded over-the-counter between you and Corvex Trading"

      Localizer.getValue(
          "LF_VOLATILE_OTC_QUESTION",
          "OTC derivative markets are volatile. Which statement is incorrect?",
      ) -> "Volatility means that OTC derivative trades are less risk"

      Localizer.getValue(
          "LF_MARGIN_CALL_PERMITTED_QUESTION",
          "If you do not meet a margin call, we are permitted to:",
      ) -> "Automatically close out your open positions without notice to you"

      // 100,000 / 10 = 10,000.
      Localizer.getValue(
          "LF_Leverage_NZDUSD_Question",
          "Using a leverage of 10:1, what is the margin requirement for one contract of NZDUSD ($100,000)?",
      ) -> "$10,000"

      Localizer.getValue("LF_STATEMENT_QUESTION", "Which statement is incorrect?") ->
          "I am not responsible for closely monitoring my open positions at all times"

      // These three questions share one answer. Kotlin allows the trailing comma before the arrow.
      Localizer.getValue("LF_LEVERAGE_TRUE_QUESTION", "The following is true with regard to leverage:"),
      Localizer.getValue("LF_TRUE_GAPPING_QUESTION", "The following is true with regard to \"gapping\""),
      Localizer.getValue("LF_EXECUTION_RISK_QUESTION", "The following is true with regard to \"execution risk\":"),
      -> "All of the above"

      // 5,000 × 10 = 50,000. Unlike the other amounts, this answer carries no dollar sign.
      Localizer.getValue(
          "LF_DEPOSIT_QUESTION",
          "When you deposit $5,000 and trade on an underlying instrument with leverage of 1:10, what is the maximum leverage amount you can trade with?",
      ) -> "50,000"

      else -> "$400,000"
    }

/**
 * Positions 1 to 29 each map to one question. Every other value, including 0 and negatives, yields
 * the $20,000 deposit question, and its answer is the else branch of getCorrectAnswer.
 */
fun getTitle(position: Int) : String =
    when (position) {
      1 -> Localizer.getValue("LF_Stop_Loss_Definition_Question", "What is a stop loss?")
      2 -> Localizer.getValue("LF_Bid_Ask_Difference_Question", "What is the difference between the Bid and the Ask price commonly known as?")
      3 -> Localizer.getValue("LF_Buy_Stop_Currency_Question", "If I enter a buy stop of 1.51042, and the price is currently 1.50032, what is my view on the currency?")
      4 -> Localizer.getValue("LF_Bank_Intervention_Question", "I open a short position at 1.4240 on the EURJPY. The Bank of Japan then announces that they are going to intervene in the yen market as they feel it is overvalued. It is likely that I am going to:")
      5 -> Localizer.getValue("LF_Stop_Loss_Take_Profit_Question", "I open a short position at 1.22300. I have a stop loss of 50 pips and a take profit of 45 pips. The bid price is now at 1.21850 and the spread is 1.5 pips.")
      6 -> Localizer.getValue("LF_Counterparty_Explanation_Question", "The \"counterparty\" to a trade is commonly known as:")
      7 -> Localizer.getValue("LF_Leverage_XAUUSD_Question", "Using a leverage of 20:1, what is the margin requirement for one contract of XAUUSD ($100,000)?")
      8 -> Localizer.getValue("LF_Forex_Long_Short_Positions_Question", "If I am long USD/JPY, short USD/CAD and long CAD/JPY, my overall position is:")
      9 -> Localizer.getValue("LF_Leverage_Question", "Using a leverage of 30:1, what is the margin requirement for one contract of AUDUSD ($100,000)?")
      10 -> Localizer.getValue("LF_Long_Position_Description_Question", "Which of the following statements best describes a long position?")
      11 -> Localizer.getValue("LF_CFD_Physical_Delivery_Question", "How long after you purchase a CFD would you receive physical delivery of the product?")
      12 -> Localizer.getValue("LF_Stop_Loss_Outcome_Question", "Stop Loss orders always result in a loss for the trade?")
      13 -> Localizer.getValue("LF_Limit_Potential_Losses_Question", "Which type of order can be used to limit potential losses?")
      14 -> Localizer.getValue("LF_Margin_Trading_Leverage_Question", "Margin Trading, or the use of Leverage, increases the profit and loss percentage potential at the rate equal to the amount of leverage?")
      15 -> Localizer.getValue("LF_Potential_Loss_Question", "AUS200 is currently 7000. You sell 10 contracts. What is your maximum potential loss?")
      16 -> Localizer.getValue("LF_SHORT_POSITION_FX_QUESTION", "If you were intending to open a \"short\" position in FX, you would be:")
      17 -> Localizer.getValue("LF_MARGIN_CALL_QUESTION", "What is a margin call?")
      18 -> Localizer.getValue("LF_STOP_LOSS_ORDER_QUESTION", "What is a stop loss order when trading contracts for difference?")
      19 -> Localizer.getValue("LF_GAPPING_CFD_QUESTION", "Which of the following best describes \"gapping\" in CFD trading?")
      20 -> Localizer.getValue("LF_LONG_POSITION_QUESTION", "If you go \"long\" on a position, this means you:")
      21 -> Localizer.getValue("LF_FX_CFD_MARKETS_QUESTION", "What best describes the margin FX and CFD markets?")
      22 -> Localizer.getValue("LF_VOLATILE_OTC_QUESTION", "OTC derivative markets are volatile. Which statement is incorrect?")
      23 -> Localizer.getValue("LF_MARGIN_CALL_PERMITTED_QUESTION", "If you do not meet a margin call, we are permitted to:")
      24 -> Localizer.getValue("LF_Leverage_NZDUSD_Question", "Using a leverage of 10:1, what is the margin requirement for one contract of NZDUSD ($100,000)?")
      25 -> Localizer.getValue("LF_STATEMENT_QUESTION", "Which statement is incorrect?")
      26 -> Localizer.getValue("LF_LEVERAGE_TRUE_QUESTION", "The following is true with regard to leverage:")
      27 -> Localizer.getValue("LF_TRUE_GAPPING_QUESTION", "The following is true with regard to \"gapping\"")
      28 -> Localizer.getValue("LF_EXECUTION_RISK_QUESTION", "The following is true with regard to \"execution risk\":")
      // Keep this position list in step with the branches of getCorrectAnswer, since a title with
      // no matching branch gets "$400,000".
      29 -> Localizer.getValue("LF_DEPOSIT_QUESTION", "When you deposit $5,000 and trade on an underlying instrument with leverage of 1:10, what is the maximum leverage amount you can trade with?")
      else -> Localizer.getValue("LF_DEPOSIT_TWENTY_QUESTION", "When you deposit $20,000 and trade on an underlying instrument with a leverage of 1:20, what is the maximum leverage amount you can trade with?")
    }
