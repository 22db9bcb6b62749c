/*
 * Shows trading signals as cards with a strength icon, a title, a description, a percentage, a
 * date, a status and a price split into three text parts. For each row the signal title becomes a
 * market symbol that depends on the default trading account. That market is looked up in
 * DataRepository for the preferred feed, and its decimal precision decides how the price is
 * formatted and split. When no market is found, the raw price is shown unsplit. A click hands the
 * bound SignalModel to the registered listener.
 */
package com.veldevio.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.localization.Localizer
import com.pridevia.server.trading.AccountImpl
import com.pridevia.server.trading.ServerTradingPlugin
import com.pridevia.veldevio.retrofit.formatDate
import com.pridevia.veldevio.retrofit.model.SignalModel
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.util.ApplicationHost
import java.text.DecimalFormat

class SignalsAdapter(private var mList: List<SignalModel>) :
    RecyclerView.Adapter<SignalsAdapter.ViewHolder>() {

    class ViewHolder(val myView: View) : RecyclerView.ViewHolder(myView) {
        val icon: ImageView = myView.findViewById(com.appsflyer.R.id.icon)
        val percentage: TextView = myView.findViewById(R.id.percentage)
        val positionText: TextView = myView.findViewById(com.pridevia.core.R.id.position)
        val description: TextView = myView.findViewById(R.id.description)
        val date: TextView = myView.findViewById(R.id.date)
        val market: TextView = myView.findViewById(R.id.market)
        val valuePart1 : TextView = myView.findViewById(R.id.valuePart1)
        val valuePart2 : TextView = myView.findViewById(R.id.valuePart2)
        val valuePart3 : TextView = myView.findViewById(R.id.valuePart3)
        val cardLayout : LinearLayout = myView.findViewById(R.id.cardLayout)

    }

    private var onItemClickListener: SignalsAdapter.OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignalsAdapter.ViewHolder {
        val adapterLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.signal_item, parent, false)
        return SignalsAdapter.ViewHolder(adapterLayout)
    }

    /**
     * Replaces the whole list rather than appending to it, then rebinds every row.
     */
    fun addItems(newItems: List<SignalModel>) {
        this.mList = newItems
        notifyDataSetChanged() // Notify that the list has been replaced
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: SignalsAdapter.ViewHolder, position: Int) {
        val item = mList.get(position)
        // Only these exact values pick a graded icon; any other value, such as 50 or 0, falls back
        // to the generic signals image.
        when (item.percentage) {
            20 -> holder.icon.setImageResource(R.drawable.signal_20)
            40 -> holder.icon.setImageResource(R.drawable.signal_40)
            60 -> holder.icon.setImageResource(R.drawable.signal_60)
            80 -> holder.icon.setImageResource(R.drawable.signal_80)
            100 -> holder.icon.setImageResource(R.drawable.signal_100)
            else->holder.icon.setImageResource(R.drawable.signals)
        }

        val signalTitle = item.signalTitle;
        val defaultAccount = ServerTradingPlugin.Instance.defaultAccount
        // With no default account, or one whose type is SB, the lookup uses the title with "_SB"
        // appended, so "ABC" becomes "ABC_SB". Other account types use the title as it is.
        val title = if (defaultAccount == null ||
            defaultAccount.tradingAccountType == AccountImpl.TradingAccountType.SB) {
            "${signalTitle}_SB"
        } else {
            signalTitle
        }

        val marketItem = DataRepository.getMarketItem(ApplicationHost.getPreferredFeed(),title)
        val parts = arrayOfNulls<String>(3)
        // Inside apply, decimalPrecision refers to the found market item. The price is formatted
        // with a DecimalFormat for that precision, and DataRepository.split fills the three parts
        // using this item and the format's decimal separator.
        marketItem?.apply {
            val df: DecimalFormat = Localizer.getDecimalFormat(decimalPrecision)
            val decimalPrecision: Int = this.decimalPrecision
            val d: Double? = item.price
            var result: String? = df.format(d)

            var decimalSymbol = df.decimalFormatSymbols.decimalSeparator
            DataRepository.split(parts, result, decimalPrecision, this, decimalSymbol)

            // Each part is written only when it differs from what the recycled view already shows,
            // which skips a needless text update.
            if (!holder.valuePart1.text.toString().equals(parts[0])) {
                holder.valuePart1.text = parts[0]
            }

            if (!holder.valuePart2.text.toString().equals(parts[1])) {
                holder.valuePart2.text = parts[1]
            }

            if (!holder.valuePart3.text.toString().equals(parts[2])) {
                holder.valuePart3.text = parts[2]
            }

        } ?: run {
            holder.valuePart1.text = item.price.toString()
            holder.valuePart2.text = ""
            holder.valuePart3.text = ""
        }

        holder.positionText.text = item.signalTitle
        holder.description.text = item.description
        holder.percentage.text = "${item.percentage}%"
        holder.date.text = item.date.formatDate()
        holder.market.text = item.statusText
        // The colors are applied again on every bind so the cards follow the current template; the
        // date uses the secondary text color.
        holder.description.setTextColor(StyleRepository.AppTemplate.textColor)
        holder.percentage.setTextColor(StyleRepository.AppTemplate.textColor)
        holder.positionText.setTextColor(StyleRepository.AppTemplate.textColor)
        holder.market.setTextColor(StyleRepository.AppTemplate.textColor)
        holder.valuePart1.setTextColor(StyleRepository.AppTemplate.textColor)
        holder.valuePart2.setTextColor(StyleRepository.AppTemplate.textColor)
        holder.valuePart3.setTextColor(StyleRepository.AppTemplate.textColor)
        holder.date.setTextColor(StyleRepository.AppTemplate.subTextColor)
        if (StyleRepository.isLightTemplate()){
            holder.cardLayout.setBackgroundResource(R.drawable.signal_card_background)
        }else{
            holder.cardLayout.setBackgroundResource(R.drawable.signal_card_background_dark)
        }

        // The listener receives the SignalModel captured at this bind rather than a position.
        holder.myView.setOnClickListener {

            onItemClickListener?.onClick(item)

        }

    }

    fun setOnItemClickListener(onItemClickListenerA: OnItemClickListener) {
        this.onItemClickListener = onItemClickListenerA
    }

    interface OnItemClickListener {
        fun onClick(signalModel: SignalModel)
    }
}
