/*
 * Forwards every search text the user submits or types to the country adapter's filter, so the
 * list narrows as the query changes.
 */
package com.veldevio.views.liveAccountViews

import androidx.appcompat.widget.SearchView
import com.veldevio.adapters.CountryAdapter

class CountryQueryListener internal constructor(private val adapter: CountryAdapter) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        adapter.filter.filter(query)
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        adapter.filter.filter(newText)
        return false
    }
}
