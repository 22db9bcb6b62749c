package com.pridevia.server.trading.msg;

/**
 * One choice offered for a new demo account (a currency, a leverage or a deposit, by the message
 * type it comes in).
 */
public class DemoAccountParam {
}
