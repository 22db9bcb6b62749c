/*
 * Supplies the single SelfieCardResource bundle through a Koin factory. It holds two drawables and
 * four strings, passed by position in the order the SelfieCardResource constructor defines.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.document.type.SelfieCardPage
import io.nordario.app.domain.model.document.type.SelfieCardResource
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val selfieCardResourceModule: Module = module {
    // The qualifier is only the fully qualified Java class name, not qualifierName, so this page
    // has no per-DetectType variants.
    factory(named(SelfieCardPage::class.java.name)) {
        SelfieCardResource(
            R.drawable.nordario__frame_selfie,
            R.string.nordario__memoSelfieCapture_instruction_faceMemo,
            R.string.nordario__memoSelfieCapture_checklist_faceCover,
            R.string.nordario__memoSelfieCapture_checklist_wholeFace,
            R.string.nordario__selfieCapture_instruction_face,
            R.drawable.nordario__frame_face
        )
    }
}
