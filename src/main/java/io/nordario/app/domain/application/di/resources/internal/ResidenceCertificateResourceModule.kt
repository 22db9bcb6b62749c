/*
 * Registers one Koin factory that builds the ResidenceCertificateResource for
 * ResidenceCertificatePage. It is keyed only by the class's JVM name, with no DetectType in the
 * key, so a single entry serves every page of the certificate.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.document.type.ResidenceCertificatePage
import io.nordario.app.domain.model.document.type.ResidenceCertificateResource
import org.koin.core.qualifier.named
import org.koin.dsl.module

val residenceCertificateResourceModule = module {

    factory(named(ResidenceCertificatePage::class.java.name)) {
        // The array is built anew on each lookup. Its ten entries run from page 1 to page 10 in
        // that order, so a consumer indexing by page position finds page N at index N-1, and index
        // 10 or higher is out of range.
        ResidenceCertificateResource(
            frameDrawable = R.drawable.nordario__frame_residence_certificate,
            guideDrawable = R.drawable.nordario__guide_residence_certificate,
            guideString = R.string.nordario__mnNomemoCertCapture_instruction,
            check1 = R.string.nordario__mnNomemoCertCapture_checklist_glare,
            check2 = R.string.nordario__mnNomemoCertCapture_checklist_wholeDocument,
            directionStrings = arrayOf(
                R.string.nordario__supCapture_frame_page1,
                R.string.nordario__supCapture_frame_page2,
                R.string.nordario__supCapture_frame_page3,
                R.string.nordario__supCapture_frame_page4,
                R.string.nordario__supCapture_frame_page5,
                R.string.nordario__supCapture_frame_page6,
                R.string.nordario__supCapture_frame_page7,
                R.string.nordario__supCapture_frame_page8,
                R.string.nordario__supCapture_frame_page9,
                R.string.nordario__supCapture_frame_page10,
            ),
        )
    }
}
