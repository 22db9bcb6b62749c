/*
 * Converts between Date, ThreeTenBP date types and strings. Every conversion between local and
 * absolute time uses testZoneId when it is set and the system default zone otherwise. Tests can
 * pin the zone with setSystemDefaultZoneIdTest, and they should call clearSystemDefaultZoneIdTest
 * afterwards because the override is global.
 */
package io.nordario.app.domain.extension

import java.util.Date
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

fun setSystemDefaultZoneIdTest(zoneId: ZoneId) {
    testZoneId = zoneId
}

fun clearSystemDefaultZoneIdTest() {
    testZoneId = null
}

/**
 * When this is null, the system default zone is used.
 */
private var testZoneId: ZoneId? = null

private fun Instant.atZone(): ZonedDateTime =
    atZone(testZoneId ?: ZoneId.systemDefault())

private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")

fun LocalDate.format(): String = format(dateFormat)
fun LocalDate.format(format: String): String {
    return format(DateTimeFormatter.ofPattern(format)) ?: throw IllegalArgumentException("指定したフォーマットは対応できませんでした: $format")
}

fun LocalDateTime.toDate(): Date = DateTimeUtils.toDate(instant())

fun Date.toLocalDate(): LocalDate = instant().atZone().toLocalDate()

fun String.toLocalDate(): LocalDate = LocalDate.parse(this)

/**
 * Empty input returns null instead of throwing a parse exception, but other unparsable text still
 * throws.
 */
fun String.toLocalDate(format: String): LocalDate? {
    if(this.isEmpty()) return null
    return LocalDate.parse(this, DateTimeFormatter.ofPattern(format))
}

fun String.toLocalDateTime(): LocalDateTime =
    ZonedDateTime.parse(this).withZoneSameInstant(testZoneId ?: ZoneId.systemDefault())
        .toLocalDateTime()

fun Date.toLocalDateTime(): LocalDateTime = instant().atZone().toLocalDateTime()

/**
 * Produces the ISO-8601 UTC instant text rather than the local time. For example, 2020-01-01T09:00
 * in a +09:00 zone becomes 2020-01-01T00:00:00Z.
 */
fun LocalDateTime.format(): String =
    instant().toString()

fun LocalDateTime.format(format: String): String {
    return format(DateTimeFormatter.ofPattern(format)) ?: throw IllegalArgumentException("指定したフォーマットは対応できませんでした: $format")
}

private fun LocalDateTime.instant(): Instant =
    atZone(testZoneId ?: ZoneId.systemDefault()).toInstant()

private fun Date.instant(): Instant =
    Instant.ofEpochMilli(time)
