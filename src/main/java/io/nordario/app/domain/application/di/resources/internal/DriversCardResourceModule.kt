/*
 * Registers drivers license resources for the DriversCardReaderDataPage shooting page, with one
 * Koin factory for each of FRONT, SIDE and BACK. Each factory returns a new DriversCardResource
 * built from drawable and string resource IDs. A caller resolves it with the same page class and
 * DetectType pair.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.DriversCardReaderDataPage
import io.nordario.app.domain.model.document.type.DriversCardResource
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This module follows the basic resident registration module: the same seven-argument shape and
 * the same instruction, frame text and checklist strings for each side. Only the frame and guide
 * drawables are specific to the license.
 */
internal val driversCardResourceModule = module {
    factory(named(IdDocumentShootingPage.qualifierName(DriversCardReaderDataPage::class, DetectType.FRONT))) {
        // The positional order is frame drawable, guide drawable, instruction, frame text, then
        // the glare, whole document and face/name checklist strings.
        DriversCardResource(
            R.drawable.nordario__frame_drivers_license_front,
            R.drawable.nordario__guide_driver_front,
            R.string.nordario__nomemoCardCapture_instruction_front,
            R.string.nordario__memoCardCapture_frame_front,
            R.string.nordario__commonCapture_checklist_glare,
            R.string.nordario__commonCapture_checklist_wholeDocument,
            R.string.nordario__commonCapture_checklist_faceName
        )
    }

    factory(named(IdDocumentShootingPage.qualifierName(DriversCardReaderDataPage::class, DetectType.SIDE))) {
        // The side page uses the _side variants of the frame, guide, instruction and frame text,
        // while the checklist strings stay the same.
        DriversCardResource(
            R.drawable.nordario__frame_drivers_license_side,
            R.drawable.nordario__guide_driver_side,
            R.string.nordario__nomemoCardCapture_instruction_side,
            R.string.nordario__memoCardCapture_frame_side,
            R.string.nordario__commonCapture_checklist_glare,
            R.string.nordario__commonCapture_checklist_wholeDocument,
            R.string.nordario__commonCapture_checklist_faceName
        )
    }

    factory(named(IdDocumentShootingPage.qualifierName(DriversCardReaderDataPage::class, DetectType.BACK))) {
        // Because this is a factory definition, each lookup gets a new DriversCardResource, and no
        // instance is shared between resolutions.
        DriversCardResource(
            R.drawable.nordario__frame_drivers_license_back,
            R.drawable.nordario__guide_driver_back,
            R.string.nordario__nomemoCardCapture_instruction_back,
            R.string.nordario__memoCardCapture_frame_back,
            R.string.nordario__commonCapture_checklist_glare,
            R.string.nordario__commonCapture_checklist_wholeDocument,
            R.string.nordario__commonCapture_checklist_faceName
        )
    }
}
