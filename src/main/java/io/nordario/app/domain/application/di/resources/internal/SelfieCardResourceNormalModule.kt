/*
 * Provides one SelfieCardResourceNormal, holding a face frame drawable and an instruction string,
 * through a Koin factory.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.document.type.normal.SelfieCardPageNormal
import io.nordario.app.domain.model.document.type.normal.SelfieCardResourceNormal
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val selfieCardResourceNormalModule: Module = module {
    // Lookups must use SelfieCardPageNormal's fully qualified Java class name as the qualifier. A
    // new instance is built on each request.
    factory(named(SelfieCardPageNormal::class.java.name)) {
        SelfieCardResourceNormal(
            R.drawable.nordario__frame_face,
            R.string.nordario__memoSelfieCapture_instruction_faceMemo,
        )
    }
}
