/*
 * Declares a Koin module that binds a SubDocumentResource under a qualifier built from
 * SubDocumentReaderPage's fully qualified class name. A consumer must request that exact qualifier
 * to get the residence-certificate capture resources.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.document.type.SubDocumentReaderPage
import io.nordario.app.domain.model.document.type.SubDocumentResource
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val subDocumentResourceModule: Module = module {
    // Resources for capturing the residence certificate as a sub document
    factory(named(SubDocumentReaderPage::class.java.name)) {
        // A factory builds a new SubDocumentResource on every injection instead of sharing one
        // instance. The arguments are positional, so their order must match the constructor: two
        // drawables, an instruction string, two checklist strings, then ten frame-page strings
        // ordered page1 to page10.
        SubDocumentResource(
            R.drawable.nordario__frame_residence_certificate,
            R.drawable.nordario__guide_residence_certificate,
            R.string.nordario__supCapture_instruction,
            R.string.nordario__mnNomemoCertCapture_checklist_glare,
            R.string.nordario__mnNomemoCertCapture_checklist_wholeDocument,
            arrayOf(
                R.string.nordario__supCapture_frame_page1,
                R.string.nordario__supCapture_frame_page2,
                R.string.nordario__supCapture_frame_page3,
                R.string.nordario__supCapture_frame_page4,
                R.string.nordario__supCapture_frame_page5,
                R.string.nordario__supCapture_frame_page6,
                R.string.nordario__supCapture_frame_page7,
                R.string.nordario__supCapture_frame_page8,
                R.string.nordario__supCapture_frame_page9,
                R.string.nordario__supCapture_frame_page10
            )
        )
    }
}
