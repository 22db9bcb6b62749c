/*
 * Defines three fixed constants, STREET, PREV and POST, carrying no data.
 */
package com.veldevio.views.liveAccountViews

enum class AddressNavigationMode {
    STREET, PREV, POST
}
