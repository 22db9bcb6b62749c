/*
 * Marker interface with no members, shared by the card-reading transactions.
 */
package io.nordario.app.component.nfc.itrust.transactions

interface ReadingTransaction
