/*
 * Shows a PDF downloaded from a URL in a fragment with a header bar, a loading label and two
 * header buttons. newInstance packs the title and URL into arguments, onCreate unpacks them and
 * onActivityCreated starts the first load. show and loadInPopup reload with another URL and choose
 * which header button is visible. Loading opens the network stream on a worker thread and hands it
 * to the PDF view on the UI thread. On failure, the loading label shows the error message instead.
 * Both header buttons call one optional back-button listener.
 */
package com.veldevio.views.liveAccountViews

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentPdfViewerBinding
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener

import java.io.IOException
import java.io.InputStream
import java.net.URL

class PdfViewerFragment() : Fragment() {
    private lateinit var pdfViewerBiding: FragmentPdfViewerBinding
    private var title: String? = null
    private var url: String? = null
    private var backButtonListener: BackButtonClickedActionListener? = null
    private var isInPopup = false

    companion object {

        /**
         * These keys must match the ones read in onCreate; a fragment created without this factory
         * has no URL and fails on its first load.
         */
        @JvmStatic
        fun newInstance(title: String, url: String) =
            PdfViewerFragment().apply {
                arguments = Bundle().apply {
                    putString("title_val", title)
                    putString("url_val", url)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        pdfViewerBiding = FragmentPdfViewerBinding.inflate(layoutInflater, container, false)
        addListeners()
        return pdfViewerBiding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString("url_val")
            title = it.getString("title_val")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the binding exists; the non-null assertion throws if no
        // url_val argument was given.
        load(url!!)
    }

    fun applyLocalization() {
    }

    /**
     * Like the other methods that touch the binding, this must run after onCreateView or the
     * lateinit access throws.
     */
    fun applyTemplate() {
        pdfViewerBiding.header.setBackgroundColor(StyleRepository.AppTemplate.headerColor)
        pdfViewerBiding.headerTitle.setTextColor(StyleRepository.AppTemplate.textColor)
        pdfViewerBiding.loading.setTextColor(Color.BLACK)
        val tintColor = StyleRepository.AppTemplate.tintColor
        pdfViewerBiding.headerButtonLeft.setColorFilter(tintColor)
        pdfViewerBiding.headerButtonRight.setColorFilter(tintColor)

    }

    fun show(pdfUrl: String) {
        isInPopup = false
        pdfViewerBiding.headerButtonLeft.visibility = View.VISIBLE
        // Normal mode shows only the left button; loadInPopup shows only the right one instead.
        pdfViewerBiding.headerButtonRight.visibility = View.GONE
        pdfViewerBiding.loading.text = Localizer.getValue("LOADING", "Loading ...")
        load(pdfUrl)
    }

    fun loadInPopup(pdfUrl: String) {
        isInPopup = true
        pdfViewerBiding.headerButtonLeft.visibility = View.GONE
        pdfViewerBiding.headerButtonRight.visibility = View.VISIBLE
        pdfViewerBiding.loading.text = Localizer.getValue("LOADING", "Loading ...")
        load(pdfUrl)
    }

    // Downloads the PDF on a background thread and renders it on the UI thread
    private fun load(pdfUrl: String) {
        pdfViewerBiding.loading.visibility = View.VISIBLE
        // The network read runs off the main thread, because Android does not allow network access
        // on the main thread.
        Thread {
            try {
                val uri: URL = URL(pdfUrl) // Create URL object
                val inputStream: InputStream = uri.openConnection().getInputStream();

                // activity is null once the fragment is detached, and then the stream is never
                // handed to the view.
                activity?.runOnUiThread {
                    pdfViewerBiding.pdfview.fromStream(inputStream)
                        .onLoad { pdfViewerBiding.loading.visibility = View.GONE }
                        .onError { t -> pdfViewerBiding.loading.text = t.message }
                        .load()
                }

            } catch (ex: IOException) {
                // MalformedURLException is an IOException, so a bad URL also ends here, with its
                // message in the loading label.
                activity?.runOnUiThread {
                    pdfViewerBiding.loading.text = ex.message
                }
            }
        }.start()
    }

    fun setBackButtonClickListener(listener: BackButtonClickedActionListener) {
        backButtonListener = listener;
    }

    /**
     * returns true if a back button listener was set and handled the action
     */
    fun backButtonAction():Boolean {
        // The return inside run exits backButtonAction with true; the method returns false only
        // when no listener is set.
        backButtonListener?.run {
            onClick()
            return true
        }
        return false
    }

    private fun addListeners() {
        pdfViewerBiding.headerButtonLeft.setOnClickListener { backButtonAction() }
        pdfViewerBiding.headerButtonRight.setOnClickListener { backButtonAction() }
    }

    fun setTitle(value: String?) {
        pdfViewerBiding.headerTitle.text = value;
    }
}
