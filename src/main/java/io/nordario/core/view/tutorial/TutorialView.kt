/*
 * Custom ConstraintLayout that inflates its own layout, looks up its child views and fills them
 * whenever shootingData is assigned. Each assignment asks an injected TutorialFactory for a
 * TutorialContent and copies its ids, texts and visibility flags onto the bound views. The Context
 * must be a LifecycleOwner, because init casts it to wire the start button through onSafeClick.
 * Clicks on that button are passed to whatever buttonClickListener holds when the click arrives,
 * with this view as the argument.
 */
package io.nordario.core.view.tutorial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings

import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.library.common.binding.setSrcEmpty
import io.nordario.app.library.common.presentation.view.AnimationView
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.core.R
import io.nordario.core.databinding.TutorialViewBinding

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 撮影デバイス用のチュートリアル画面
 */
internal class TutorialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), KoinComponent {

    // チュートリアル作成
    private val tutorialGenerator by inject<TutorialFactory>()

    // 撮影種別情報
    var shootingData: ShootingData? = null
        set(value) {
            // The factory is injected lazily by Koin, so the first assignment is what resolves it.
            val generator = tutorialGenerator
            // A null value yields no tutorial, so the block below is skipped and the views keep
            // whatever they showed before.
            val tutorial = value?.let { generator.createTutorial(it) }
            tutorial?.let {
                binding.mainImageView.setSrcEmpty(it.imageResId)
                // The static image and the animation are alternatives. A null imageResId hides the
                // image and makes the animation visible further down.
                binding.mainImageView.visibility = if (it.imageResId == null) View.GONE else View.VISIBLE
                binding.descriptionText.text = TutorialContent.resolveText(context, it.descriptionResId)
                binding.subDescriptionText.visibility = it.subDescriptionVisibility
                binding.subDescriptionText.text = TutorialContent.resolveText(context, it.subDescriptionResId)
                binding.remarkText.visibility = it.remarkVisibility
                binding.remarkText.text = TutorialContent.resolveText(context, it.remarkResId)
                binding.warningText.visibility = it.warningVisibility
                binding.warningText.text = TutorialContent.resolveText(context, it.warningResId)
                // The divider and the left NG slot follow the warning's visibility, so they show
                // only when warningResId is non-null. The center and right layouts are not toggled
                // here.
                binding.lineView.visibility = it.warningVisibility
                binding.ngLeftLayout.visibility = it.warningVisibility

                // When ngMap is null, the image ids are 0 and the text ids are null, and
                // resolveText turns those null ids into empty text.
                binding.ngLeftImage.setSrcEmpty(it.ngLeftImageResId)
                binding.ngLeftText.text = TutorialContent.resolveText(context, it.ngLeftTextResId)
                binding.ngCenterImage.setSrcEmpty(it.ngCenterImageResId)
                binding.ngCenterText.text = TutorialContent.resolveText(context, it.ngCenterTextResId)
                binding.ngRightImage.setSrcEmpty(it.ngRightImageResId)
                binding.ngRightText.text = TutorialContent.resolveText(context, it.ngRightTextResId)

                binding.startRecordingButton.text = TutorialContent.resolveText(context, it.buttonResId)
                // INVISIBLE rather than GONE keeps the animation's layout space when a static
                // image is shown.
                binding.animationView.visibility = if (it.imageResId == null) View.VISIBLE else View.INVISIBLE

                // The animation is loaded and played even when a static image hides it.
                binding.animationView.setAnimation(it.animationPath)
                binding.animationView.play()
            }
            // The value is stored after rendering, null included, so the getter returns the last
            // assigned value even when nothing was rendered.
            field = value
        }

    /**
     * 撮影開始ボタンをクリック時のリスナー
     */
    var buttonClickListener: OnClickListener? = null

    /** Function form of buttonClickListener. */
    fun setButtonClickListener(listener: (View) -> Unit) {
        // Wraps the lambda as a View.OnClickListener and replaces any listener set before.
        buttonClickListener = OnClickListener(listener)
    }

    // バインディング情報
    private val binding: TutorialViewBinding

    init {
        // Throws ClassCastException if the view is created with a Context that is not a
        // LifecycleOwner.
        val lifecycleOwner = context as LifecycleOwner
        // Inflating with this view as parent attaches the children here, so the lookups below
        // search this view's hierarchy.
        LayoutInflater.from(context).inflate(R.layout.nordario__view_tutorial, this)

        // 必須のビューが見つからない場合は、そのIDのリソース名を添えて例外を投げる
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val animationView = requireChild<AnimationView>(R.id.animationView)
        val descriptionText = requireChild<TextView>(R.id.descriptionText)
        val lineView = requireChild<View>(R.id.lineView)
        val mainImageView = requireChild<ImageView>(R.id.mainImageView)
        // Views found but not kept must still exist in the layout. Only the views passed to the
        // binding are used afterwards.
        requireChild<View>(R.id.marginView)
        val ngCenterImage = requireChild<ImageView>(R.id.ngCenterImage)
        requireChild<LinearLayout>(R.id.ngCenterLayout)
        val ngCenterText = requireChild<TextView>(R.id.ngCenterText)
        val ngLeftImage = requireChild<ImageView>(R.id.ngLeftImage)
        val ngLeftLayout = requireChild<LinearLayout>(R.id.ngLeftLayout)
        val ngLeftText = requireChild<TextView>(R.id.ngLeftText)
        val ngRightImage = requireChild<ImageView>(R.id.ngRightImage)
        requireChild<LinearLayout>(R.id.ngRightLayout)
        val ngRightText = requireChild<TextView>(R.id.ngRightText)
        val remarkText = requireChild<TextView>(R.id.remarkText)
        val startRecordingButton = requireChild<Button>(R.id.startRecordingButton)
        requireChild<ConstraintLayout>(R.id.startRecordingButtonLayout)
        val subDescriptionText = requireChild<TextView>(R.id.subDescriptionText)
        requireChild<ConstraintLayout>(R.id.unauthorizedPatternView)
        val warningText = requireChild<TextView>(R.id.warningText)

        // The arguments are passed by position, so their order must match the binding's
        // constructor. Swapping two views of the same type would still compile but bind the wrong
        // widgets.
        binding = TutorialViewBinding(
            this,
            animationView, descriptionText, lineView, mainImageView, ngCenterImage,
            ngCenterText, ngLeftImage, ngLeftLayout, ngLeftText, ngRightImage,
            ngRightText, remarkText, startRecordingButton,
            subDescriptionText, warningText
        )
        // The lambda reads buttonClickListener only when a click arrives, so a listener assigned
        // after construction is used, and while it is null a click does nothing.
        binding.startRecordingButton.onSafeClick(lifecycleOwner) { buttonClickListener?.onClick(this@TutorialView) }
    }
}
