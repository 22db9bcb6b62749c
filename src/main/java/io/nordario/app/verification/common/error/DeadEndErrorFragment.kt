package io.nordario.app.verification.common.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.databinding.NordarioFragmentDeadEndErrorBinding

/**
 * The error the verification cannot go on from. Closing it is the same as going back: the
 * hosting DeadEndErrorActivity reports the cancel and finishes.
 */
internal class DeadEndErrorFragment : Fragment() {

    private var binding: NordarioFragmentDeadEndErrorBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        NordarioFragmentDeadEndErrorBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.closeButton.onSafeClick(viewLifecycleOwner) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
