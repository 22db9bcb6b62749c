package com.veldevio.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.tradeinterceptormobile.R

/**
 * Pages of the welcome screen, one layout each. Every page offers the login and the registration;
 * [onLogin] and [onRegister] run when they are touched.
 */
class WelcomePagerAdapter(
    private val layouts: List<Int>,
    private val onLogin: () -> Unit,
    private val onRegister: () -> Unit
) : RecyclerView.Adapter<WelcomePagerAdapter.PageViewHolder>() {

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** The layout of the page is its view type, so each page inflates its own layout. */
    override fun getItemViewType(position: Int): Int = layouts[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        view.findViewById<View>(R.id.loginButton)?.setOnClickListener { onLogin() }
        view.findViewById<View>(R.id.registerButton)?.setOnClickListener { onRegister() }
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = layouts.size
}
