package io.nordario.app.verification.nfc

/**
 * Outcomes of a failed card read (ReadingNfcViewModel.toErrorState): PIN errors (ErrorState), a
 * message to show (NfcError), an unmapped throwable (AnotherError), or NfcReadStartedEvent.
 */
abstract class NfcEvent

/**
 * The card connection broke off mid-read (AppError.NfcCommunicationError): the sheet shows the
 * error icon and closes itself a little later so the user can hold the card again.
 */
object NfcReadStartedEvent : NfcEvent()

/** What the reading sheet shows; a separate hierarchy from NfcEvent. */
abstract class NfcReaderEvent

/** Nothing happened yet: the sheet asks the user to hold the card. */
object NfcIdleEvent : NfcReaderEvent()

/** A card is connected and being read: the sheet shows "reading..." without a cancel button. */
object NfcReadErrorEvent : NfcReaderEvent()

/** The read finished: the sheet reports success to its caller and closes. */
object NfcTagDetectedEvent : NfcReaderEvent()

/** The card left the field: the sheet asks for it again. */
object NfcTagLostEvent : NfcReaderEvent()
