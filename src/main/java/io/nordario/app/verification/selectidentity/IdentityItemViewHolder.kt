/*
 * Binds one identity document option to its card: a click reports the item through the callback,
 * the thumbnail is chosen from the document type, and the label becomes the title.
 */
package io.nordario.app.verification.selectidentity

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.ItemIdentityBinding

internal class IdentityItemViewHolder(
	private val lifecycleOwner: LifecycleOwner,
	private val binding: ItemIdentityBinding,
) : RecyclerView.ViewHolder(binding.root) {

	fun bind(vm: IdentityItemViewModel, callback: (IdentityItemViewModel) -> Unit) {
		// Each bind registers a new handler through onSafeClick with the holder's lifecycle owner,
		// so a recycled card reports the item it was last bound to.
		binding.root.onSafeClick(lifecycleOwner) {
			callback.invoke(vm)
		}
		// This when has no else branch, so every IdDocumentType value needs its own drawable here
		// and a new type will not compile until one is added; the last branch reuses the residence
		// certificate drawable.
		binding.thumbnail.setImageResource(when(vm.idDocument.type) {
			IdDocumentType.DriversLicense -> R.drawable.id_type_drivers_license
			IdDocumentType.Passport -> R.drawable.id_type_passport
			IdDocumentType.IndividualNumberCard -> R.drawable.id_type_individual_number_card
			IdDocumentType.BasicResidentRegistrationCard -> R.drawable.id_type_basic_resident_registration_card
			IdDocumentType.ResidenceCard -> R.drawable.id_type_residence_card
			IdDocumentType.DrivingHistoryCertificate -> R.drawable.id_type_driving_history_certificate
			IdDocumentType.SpecialPermanentResidentCertificate -> R.drawable.id_type_special_permanent_resident_certificate
			IdDocumentType.HealthInsuranceCard -> R.drawable.id_type_health_insurance_card
			IdDocumentType.IndividualNumberNotificationCard -> R.drawable.id_type_individual_number_notification_card
			IdDocumentType.ResidenceCertificate -> R.drawable.id_type_residence_certificate
			IdDocumentType.MufgOAuth -> R.drawable.id_type_residence_certificate
		})
		binding.purposeTitle.text = vm.idDocument.label
	}
}
