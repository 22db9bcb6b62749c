package io.nordario.app.domain.model.document.type.normal

/**
 * 通常時に取り扱う[ShootingData]のindicator
 */
interface Normalable
