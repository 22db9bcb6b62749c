/*
 * Shows Country rows in a RecyclerView, each with a round flag, a name, an optional dialing code
 * and a tick that marks one selected row. Rows are bound from filteredItemList, while mList is the
 * source that the text filter searches. filterList replaces both lists at once, and getFilter
 * narrows only the displayed list. The selection is an index into the displayed list, so a click
 * reports that index and getCurrentFilteredList is how a caller turns it back into a Country.
 */
package com.veldevio.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pridevia.veldevio.model.Country
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository

class CountryAdapter(private var mList: List<Country>, private var showPhone: Boolean, private var selectedPosition: Int? = 0) :
    RecyclerView.Adapter<CountryAdapter.ViewHolder>(), Filterable {

    /**
     * Looks up the row's child views once per inflated row, so rebinding only sets values.
     */
    class ViewHolder(val myView: View) : RecyclerView.ViewHolder(myView) {

        val rootLayout : RelativeLayout = myView.findViewById(R.id.rootLayout)
        val countryFlag: ImageView = myView.findViewById(R.id.countryFlag)
        val countryName: TextView = myView.findViewById(R.id.countryName)
        val phoneCode: TextView = myView.findViewById(R.id.phoneCode)
        val state : ImageView=myView.findViewById(R.id.state)



    }

    private var onItemClickListener: CountryAdapter.OnItemClickListener?= null
    /**
     * The list that is actually displayed and indexed by position; it starts as the full list and
     * is replaced by filtering or by filterList.
     */
    private var filteredItemList: List<Country> = mList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryAdapter.ViewHolder {
        val adapterLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.country_row, parent, false)
        return CountryAdapter.ViewHolder(adapterLayout)
    }

    /**
     * The colors, backgrounds and tick are set on both branches of each choice, because rows are
     * recycled and would otherwise keep another country's look.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = filteredItemList[position]
        holder.countryName.setTextColor(StyleRepository.AppTemplate.textColor)
        holder.phoneCode.setTextColor(StyleRepository.AppTemplate.textColor)
        holder.countryName.text = item.name
        Glide.with(holder.myView.context).load(item.flagUrl)
            .apply(
                RequestOptions()
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache the image data
                    .skipMemoryCache(false) // Allow caching in memory
                    .override(50, 50) // Resize the image to the desired dimensions
            )
            .into(holder.countryFlag)
        // showPhone is fixed for the adapter, so either every row shows "+" and the code, for
        // example "+44" for code 44, or every row hides the field.
        if (showPhone) {
            holder.phoneCode.text = "+${item.phoneCode}"
        } else {
            holder.phoneCode.visibility = View.GONE
        }
        holder.state.clearColorFilter()
        Log.d("sdfsd","Selected $selectedPosition")
        // A null selection, or the -1 set by filterList, matches no row because positions start at
        // 0; with the default of 0 the first row starts selected.
        if (selectedPosition!=null && position == selectedPosition) {

            holder.state.setImageResource(com.pridevia.core.R.drawable.tick_selected)
            holder.myView.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
            holder.rootLayout.setBackground(null);
        }else {
            holder.rootLayout.setBackgroundResource(StyleRepository.AppTemplate.optionBackground)
            holder.state.setImageResource(com.pridevia.core.R.drawable.tick_unselected)
            holder.myView.setBackground(null)
        }
        // position is captured at bind time. The listener is told first, then the index is stored
        // and all rows are rebound, so the old tick clears and the new one shows.
        holder.myView.setOnClickListener {
            onItemClickListener?.onClick(position)
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = filteredItemList.size
    fun getCurrentFilteredList() = filteredItemList

    /**
     * Replaces the source and the displayed list together and clears the selection to -1, so the
     * old index cannot highlight a different country. Later text filtering searches this new list.
     */
    fun filterList(filterlist: List<Country>) {
        selectedPosition=-1
        this.mList = filterlist;
        this.filteredItemList = filterlist
        notifyDataSetChanged();
    }

    fun setOnItemClickListener(onItemClickListenerA: OnItemClickListener) {
        this.onItemClickListener = onItemClickListenerA
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter's worker thread. A null or empty query returns the whole mList;
             * otherwise it keeps names that contain the query, ignoring case, so "land" keeps
             * "Finland" and "Iceland".
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence?.toString() ?: ""
                val resultList = if (charString.isEmpty()) {
                    mList
                } else {
                    val filteredList = mList.filter {
                        it.name.contains(charString, ignoreCase = true)
                    }
                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            /**
             * Runs on the main thread and only swaps the displayed list. selectedPosition is left
             * as it is, so the highlight stays on the same index of the new list.
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {

                filteredItemList = filterResults?.values as List<Country>
                notifyDataSetChanged()
            }
        }
    }
}
