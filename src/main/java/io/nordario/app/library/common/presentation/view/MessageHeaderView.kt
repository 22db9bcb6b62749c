/*
 * Shows a message banner whose background, text color and leading icon come from one of four
 * styles. The style is set from the XML type attribute or at runtime. Assigning message updates
 * the text view at once. setType repaints the inflated layout. Only Error shows an icon and the
 * other styles clear it, so switching away from Error removes the icon.
 */
package io.nordario.app.library.common.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import io.nordario.app.library.common.R
import io.nordario.app.library.common.databinding.NordarioViewMessageHeaderBinding

class MessageHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

  enum class Type {
    Ok,
    OkGrey,
    Error,
    Grey
  }

  /**
   * Inflated in a property initializer declared before the init block, so the binding already
   * exists when initialize styles it.
   */
  private val binding = NordarioViewMessageHeaderBinding.inflate(LayoutInflater.from(context), this)

  /**
   * The setter does not run for this initial empty value, so the text view keeps its layout text
   * until message is first assigned.
   */
  var message = ""
    set(value) {
      field = value
      binding.topMessage.text = value
    }

  init {
    initialize(context, attrs)
  }

  private fun initialize(context: Context, attrs: AttributeSet?) {
    // A missing type attribute yields null and returns early, leaving the layout's default styling
    // untouched.
    val type = context.theme.obtainStyledAttributes(attrs, R.styleable.MessageHeaderView, 0, 0).let {
      try {
        it.getString(R.styleable.MessageHeaderView_type)
      } finally {
        it.recycle()
      }
    } ?: return

    setType(type)
  }

  private fun setErrorTypeView() {
    binding.layout_2.setBackgroundColor(ContextCompat.getColor(context, R.color.nordario__red500))
    binding.topMessage.setCompoundDrawablesWithIntrinsicBounds(
      context.getDrawable(R.drawable.ic_alert_transparent), null, null, null
    )
    binding.topMessage.setTextColor(ContextCompat.getColor(context, R.color.nordario__white))
  }

  private fun setGreyTypeView() {
    binding.layout_2.setBackgroundColor(ContextCompat.getColor(context, R.color.nordario__grey600))
    binding.topMessage.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    binding.topMessage.setTextColor(ContextCompat.getColor(context, R.color.nordario__white))
  }

  private fun setOkGreyTypeView() {
    binding.layout_2.setBackgroundColor(ContextCompat.getColor(context, R.color.nordario__grey100))
    binding.topMessage.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    binding.topMessage.setTextColor(ContextCompat.getColor(context, R.color.nordario__black))
  }

  private fun setOkTypeView() {
    binding.layout_2.setBackgroundColor(ContextCompat.getColor(context, R.color.nordario__green500))
    binding.topMessage.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    binding.topMessage.setTextColor(ContextCompat.getColor(context, R.color.nordario__white))
  }

  /**
   * The string must match an enum name exactly, such as "OkGrey". Any other value makes valueOf
   * throw IllegalArgumentException, and when it comes from XML this happens during inflation.
   */
  fun setType(value: String) {
    setType(Type.valueOf(value))
  }

  fun setType(type: Type) {
    when(type) {
      Type.Ok -> setOkTypeView()
      Type.OkGrey -> setOkGreyTypeView()
      Type.Error -> setErrorTypeView()
      Type.Grey -> setGreyTypeView()
    }
  }
}
