/*
 * Collects the per-document resource modules into one KoinModulesWrapper so they can be handed on
 * together. Each listed module registers factories keyed by a qualifier built from a shooting page
 * class and a DetectType. Most document types appear twice, once as a base module and once as a
 * Normal variant. notificationCard, residenceCertificate, healthInsuranceCard and subDocument
 * appear only once.
 */
package io.nordario.app.domain.application.di.resources

import io.nordario.app.domain.application.di.resources.internal.basicResidentRegistrationResourceModule
import io.nordario.app.domain.application.di.resources.internal.basicResidentRegistrationResourceNormalModule
import io.nordario.app.domain.application.di.resources.internal.driversCardResourceModule
import io.nordario.app.domain.application.di.resources.internal.driversCardResourceNormalModule
import io.nordario.app.domain.application.di.resources.internal.drivingHistoryCertificateCardResourceModule
import io.nordario.app.domain.application.di.resources.internal.drivingHistoryCertificateCardResourceNormalModule
import io.nordario.app.domain.application.di.resources.internal.individualNumberResourceNormalModule
import io.nordario.app.domain.application.di.resources.internal.individualNumberBackResourceNormalModule
import io.nordario.app.domain.application.di.resources.internal.individualNumberResourceModule
import io.nordario.app.domain.application.di.resources.internal.individualNumberBackResourceModule
import io.nordario.app.domain.application.di.resources.internal.notificationCardResourceModule
import io.nordario.app.domain.application.di.resources.internal.passportResourceModule
import io.nordario.app.domain.application.di.resources.internal.passportResourceNormalModule
import io.nordario.app.domain.application.di.resources.internal.residenceCertificateResourceModule
import io.nordario.app.domain.application.di.resources.internal.resistanceCardResourceModule
import io.nordario.app.domain.application.di.resources.internal.resistanceCardResourceNormalModule
import io.nordario.app.domain.application.di.resources.internal.selfieCardResourceModule
import io.nordario.app.domain.application.di.resources.internal.selfieCardResourceNormalModule
import io.nordario.app.domain.application.di.resources.internal.specialPermanentResidentCertificateResourceModule
import io.nordario.app.domain.application.di.resources.internal.specialPermanentResidentCertificateResourceNormalModule
import io.nordario.app.domain.application.di.resources.internal.healthInsuranceCardResourceModule
import io.nordario.app.domain.application.di.resources.internal.subDocumentResourceModule
import io.nordario.app.library.common.koin.KoinModulesWrapper

/**
 * A module left out of this list never registers its factories, so a Koin lookup for that
 * document's page class and side finds no definition and fails. The list holds 22 modules. Each
 * Normal module sits beside its base module, though the individualNumber pairs list their Normal
 * modules first. When adding a document type, add its base module and, if it has one, its Normal
 * module.
 */
internal val resourcesModules = KoinModulesWrapper(
    listOf(
        basicResidentRegistrationResourceModule,
        basicResidentRegistrationResourceNormalModule,
        driversCardResourceModule,
        driversCardResourceNormalModule,
        drivingHistoryCertificateCardResourceModule,
        drivingHistoryCertificateCardResourceNormalModule,
        individualNumberResourceNormalModule,
        individualNumberBackResourceNormalModule,
        individualNumberResourceModule,
        individualNumberBackResourceModule,
        notificationCardResourceModule,
        passportResourceModule,
        passportResourceNormalModule,
        residenceCertificateResourceModule,
        resistanceCardResourceModule,
        resistanceCardResourceNormalModule,
        selfieCardResourceModule,
        selfieCardResourceNormalModule,
        specialPermanentResidentCertificateResourceModule,
        specialPermanentResidentCertificateResourceNormalModule,
        healthInsuranceCardResourceModule,
        subDocumentResourceModule
    )
)
