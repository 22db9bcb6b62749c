/*
 * Shows account status rows in a RecyclerView, reading them from the view model's current state
 * each time the list asks for a count or a row, so the adapter keeps no copy of its own and shows
 * changes only after it is notified. Each ViewHolder sets its fixed label and separator colours
 * once when it is created. On each bind it colours the amount by the row's status.
 */
package com.pridevia.more.gym.accountStatus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.more.R
import com.pridevia.more.databinding.ItemGymStatusRowBinding

class GymStatusAdapter(
    private val appModuleThemeMediator: AppModuleThemeMediator,
    private val viewModel: GymAccountViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        return GymStatusAdapter.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gym_status_row, parent, false),
            appModuleThemeMediator
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The position must stay inside the same items list that getItemCount measured, so the
        // state should not shrink between a notify and the next bind.
        val item = viewModel.state.value.items[position]
        (holder as GymStatusAdapter.ViewHolder).bindView(item)
    }

    override fun getItemCount(): Int = viewModel.state.value.items.size

    class ViewHolder(itemView: View, private val appModuleThemeMediator: AppModuleThemeMediator) :
        RecyclerView.ViewHolder(itemView) {

        private val binding = ItemGymStatusRowBinding.bind(itemView)

        /**
         * These colours do not depend on the item, so they are set once per holder and not on
         * every bind.
         */
        init {
            binding.label.setTextColor(appModuleThemeMediator.textSecondary)
            binding.separator.setBackgroundColor(appModuleThemeMediator.borderPrimary)
        }

        fun bindView(item: GymAccountViewModel.ItemUiState) {
            // A null status falls back to the primary text colour; GOOD, for example, gives
            // textPositive.
            binding.amount.setTextColor(
                when (item.status) {
                    GymAccountViewModel.Status.BAD -> appModuleThemeMediator.textNegative
                    GymAccountViewModel.Status.NOT_GOOD -> appModuleThemeMediator.textIndifferent
                    GymAccountViewModel.Status.GOOD -> appModuleThemeMediator.textPositive
                    null -> appModuleThemeMediator.textPrimary
                }
            )
            binding.label.text = item.label
            binding.amount.text = item.amount
        }
    }
}
