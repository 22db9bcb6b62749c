/*
 * Registers two Koin factories for NotificationCardResource, keyed by NotificationCardPage with
 * DetectType.FRONT or BACK. There is no SIDE entry, so resolving a side qualifier for this page
 * finds no definition here.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.NotificationCardPage
import io.nordario.app.domain.model.document.type.NotificationCardResource
import org.koin.core.qualifier.named
import org.koin.dsl.module

val notificationCardResourceModule = module {
    factory<NotificationCardResource>(
        named(IdDocumentShootingPage.qualifierName(NotificationCardPage::class, DetectType.FRONT))
    ) {
        // Only two checklist strings are passed, the glare and whole-document entries from the
        // mnNomemoCertCapture set, instead of the three commonCapture checks that the individual
        // number modules use.
        NotificationCardResource(
            frameDrawable = R.drawable.nordario__frame_notification_card_front,
            guideDrawable = R.drawable.nordario__guide_notification_card_front,
            guideString = R.string.nordario__mnNomemoCardCapture_instruction,
            directionString = R.string.nordario__memoCardCapture_frame_front,
            check1 = R.string.nordario__mnNomemoCertCapture_checklist_glare,
            check2 =
                R.string.nordario__mnNomemoCertCapture_checklist_wholeDocument,
        )
    }

    // The back frame id comes from the individual_number_notification_card drawable family, while
    // the front uses notification_card. Apart from the frame, guide and direction ids, the
    // checklist strings also match the FRONT entry.
    factory<NotificationCardResource>(
        named(IdDocumentShootingPage.qualifierName(NotificationCardPage::class, DetectType.BACK))
    ) {
        // frameDrawable carries the back frame here, and the instruction text is shared with
        // the FRONT entry.
        NotificationCardResource(
            frameDrawable = R.drawable.nordario__frame_individual_number_notification_card_back,
            guideDrawable = R.drawable.nordario__guide_notification_card_back,
            guideString = R.string.nordario__mnNomemoCardCapture_instruction,
            directionString = R.string.nordario__memoCardCapture_frame_back,
            check1 = R.string.nordario__mnNomemoCertCapture_checklist_glare,
            check2 =
                R.string.nordario__mnNomemoCertCapture_checklist_wholeDocument,
        )
    }
}
