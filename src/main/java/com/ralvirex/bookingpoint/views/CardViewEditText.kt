/*
 * A framed text field that wraps an inflated EditText in a card container, colours the card's
 * stroke by focus and error state, and can show a button that toggles password masking.
 * Construction reads styled attributes and passes them through the public setters. The inner
 * EditText reports focus and text changes back to this view, which forwards text events to an
 * optional caller-supplied watcher. Error state is stored only as the EditText's text colour:
 * setError paints it, isError reads it, and every edit clears it. The text is saved and restored
 * in a Bundle together with the superclass state.
 */
package com.ralvirex.bookingpoint.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.databinding.CardViewEditTextBinding
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.view.IconicsTextView

class CardViewEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener, TextWatcher {
    /**
     * Normal text colour, captured in init before any error colouring, and put back by
     * setError(null).
     */
    private var defaultTextColour = 0

    /**
     * The active colour for the stroke (R.color.custom_edit_text_active)
     */
    private var activeColour = 0

    /**
     * The error colour for text and stroke (R.color.red)
     */
    private var errorColour = 0

    /**
     * The animation to use when displaying an error
     */
    private var animErrorShake: TranslateAnimation? = null

    /**
     * Optional watcher that receives every TextWatcher callback after this view's own handling.
     */
    private var customTextWatcher: TextWatcher? = null

    /**
     * Assigned in init, which runs from the init block, so every member that touches the binding
     * depends on that having happened first.
     */
    private lateinit var binding: CardViewEditTextBinding

    companion object {

        /**
         * Bundle key for the superclass state; TEXT_KEY holds the field's text.
         */
        const val SUPER_KEY = "SUPER"
        const val TEXT_KEY = "TEXT"

        /**
         * Switches between the plain form and the password form of the text or number class, and
         * swaps the eye icon to match. Only an input type exactly equal to class plus password
         * variation counts as masked. Any other type in that class is replaced by exactly class
         * plus password variation.
         */
        private fun togglePasswordCensure(text: EditText, passwordToggleButton: IconicsTextView) {
            val face = text.typeface
            val start = text.selectionStart
            val end = text.selectionEnd
            // Bitmask test for the input class; types that match neither the text nor the number
            // class are left unchanged.
            if (text.inputType and InputType.TYPE_CLASS_TEXT == InputType.TYPE_CLASS_TEXT) {
                if (text.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    passwordToggleButton.text = FontAwesome.Icon.faw_eye_slash.formattedName
                    text.inputType = InputType.TYPE_CLASS_TEXT
                } else {
                    passwordToggleButton.text = FontAwesome.Icon.faw_eye.formattedName
                    text.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            } else if (text.inputType and InputType.TYPE_CLASS_NUMBER == InputType.TYPE_CLASS_NUMBER) {
                if (text.inputType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
                    passwordToggleButton.text = FontAwesome.Icon.faw_eye_slash.formattedName
                    text.inputType = InputType.TYPE_CLASS_NUMBER
                } else {
                    passwordToggleButton.text = FontAwesome.Icon.faw_eye.formattedName
                    text.inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                }
            }
            // Assigning inputType can replace the typeface and move the cursor, so both the
            // typeface and the selection are put back.
            text.typeface = face
            text.setSelection(start, end)
        }
    }

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Lets the framework call onSaveInstanceState and onRestoreInstanceState for this view.
        isSaveEnabled = true
        // The layout is attached directly to this FrameLayout.
        binding = CardViewEditTextBinding.inflate(LayoutInflater.from(context), this, true)
        binding.editText.onFocusChangeListener = this
        binding.editText.addTextChangedListener(this)

        // Throws if the EditText reports no text colours.
        defaultTextColour = binding.editText.textColors?.defaultColor!!

        // Make sure the password visibility is shown correctly
        binding.passwordVisibility.text = FontAwesome.Icon.faw_eye.formattedName

        activeColour = ContextCompat.getColor(context, R.color.custom_edit_text_active)
        errorColour = ContextCompat.getColor(context, R.color.red)
        // Moves horizontally from -6 to 6 pixels with no vertical movement.
        animErrorShake = TranslateAnimation(
            Animation.ABSOLUTE, -6f, Animation.ABSOLUTE, 6f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        )
        animErrorShake?.duration = 500
        // CycleInterpolator(3f) makes the 500 ms translation swing back and forth three times.
        animErrorShake!!.interpolator = CycleInterpolator(3f)

        // When there are no attributes, none of these setters run, so background, hint, input
        // type, IME action and length limit keep their layout values.
        attrs?.let {
            val theArray: TypedArray =
                context.obtainStyledAttributes(it, R.styleable.CardViewEditText)

            // The attribute is read as a colour resource ID, as is the fallback, because
            // setBackgroundColour resolves it through ContextCompat.getColor.
            setBackgroundColour(
                theArray.getResourceId(
                    R.styleable.CardViewEditText_cardViewBackgroundColour, R.color.login_screen_main_container_background_colour
                )
            )
            setHint(theArray.getString(R.styleable.CardViewEditText_cardViewHint))
            // -1 marks an absent attribute; the layout's own input type is then left untouched.
            val inputType = theArray.getInt(R.styleable.CardViewEditText_cardViewInputType, -1)
            if (inputType > -1) {
                setInputType(inputType)
            }
            // IME_ACTION_NEXT is used when the attribute is absent.
            setImeOptions(theArray.getInt(R.styleable.CardViewEditText_cardViewImeOptions, EditorInfo.IME_ACTION_NEXT))
            // An absent attribute reads as 0, and setMaxLength treats 0 as no limit.
            setMaxLength(theArray.getInt(R.styleable.CardViewEditText_cardViewMaxLength, 0))

            // The TypedArray is recycled once every attribute has been read.
            theArray.recycle()
        }
    }

    /**
     * Saves the text alongside the superclass state so it can be restored.
     */
    override fun onSaveInstanceState(): Parcelable {
        val parcelable = Bundle()
        parcelable.putString(TEXT_KEY, text)
        parcelable.putParcelable(SUPER_KEY, super.onSaveInstanceState())

        return parcelable
    }

    /**
     * The cast assumes the state is the Bundle built by onSaveInstanceState.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val parcelable = state as Bundle

        // setText fires afterTextChanged, so restoring the text also clears any error display.
        setText(parcelable.getString(TEXT_KEY)!!)

        super.onRestoreInstanceState(parcelable.getParcelable(SUPER_KEY))
    }

    /**
     * Replaces the whole filter array, so any other InputFilter on the EditText is dropped.
     * Example: 10 installs a 10-character limit, while 0 or a negative value installs no filters.
     */
    private fun setMaxLength(maxLength: Int) {
        when (maxLength > 0) {
            true -> binding.editText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    maxLength
                )
            )
            false -> binding.editText.filters = arrayOf()
        }
    }

    fun setTypeface(tf: Typeface?) {
        binding.editText.typeface = tf
    }

    fun setCustomTextWatcher(listener: TextWatcher?) {
        customTextWatcher = listener
    }

    fun setCustomEditorAction(listener: TextView.OnEditorActionListener?) {
        binding.editText.setOnEditorActionListener(listener)
    }

    /**
     * Stroke colour follows focus: focused and valid gives activeColour, unfocused and valid gives
     * transparent, and an error gives errorColour either way.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (hasFocus) {
            true -> binding.container.setStrokeColor(if (!isError) activeColour else errorColour)
            else -> binding.container.setStrokeColor(if (!isError) Color.TRANSPARENT else errorColour)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        customTextWatcher?.let {
            it.beforeTextChanged(s, start, count, after)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        customTextWatcher?.let {
            it.onTextChanged(s, start, before, count)
        }
    }

    /**
     * Every edit, including setText, clears the error before the custom watcher runs, so the
     * watcher can set a new error that then persists.
     */
    override fun afterTextChanged(s: Editable) {
        setError(null)

        customTextWatcher?.let {
            it.afterTextChanged(s)
        }
    }

    /**
     * Takes a colour resource ID, not a colour value, because it is resolved through
     * ContextCompat.getColor.
     */
    fun setBackgroundColour(colourResourceID: Int) {
        binding.container.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                colourResourceID
            )
        )
    }

    fun setHint(hint: String?) {
        binding.editText.hint = hint
    }

    /**
     * @return true if the text is showing the error colour
     */
    val isError: Boolean
        get() = binding.editText.currentTextColor == errorColour

    /**
     * Set the error message of the edit text and setup the error display
     *
     * @param message The message text
     */
    fun setError(message: String?) {
        // Only a non-empty message shows the EditText's error popup. For example, setError("")
        // sets no popup but still applies red stroke, shake and red text, and isError then returns
        // true.
        if (message != null && message.isNotEmpty()) {
            binding.editText.error = message
        } else {
            binding.editText.error = null
        }

        // Only alter the colours if necessary
        if (message != null) {
            // Setting the text colour to errorColour is what isError later checks.
            binding.container.setStrokeColor(errorColour)
            binding.container.startAnimation(animErrorShake)
            binding.editText.setTextColor(errorColour)
        } else {
            // Restores the stroke that onFocusChange would pick for the current focus.
            binding.container.setStrokeColor(if (binding.editText.isFocused) activeColour else Color.TRANSPARENT)
            binding.editText.setTextColor(defaultTextColour)
        }
    }

    fun setInputType(value: Int) {
        // Kept because assigning inputType can change the typeface.
        val currentFace: Typeface? = binding.editText.typeface

        binding.editText.inputType = value

        binding.editText.typeface = currentFace

        // If a text or number password variation is set, show the password visibility view.
        when (value.and(InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD || value.and(
            InputType.TYPE_NUMBER_VARIATION_PASSWORD
        ) == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
            // For password input types, the toggle button is shown. Its icon is not reset here, so
            // it keeps whatever togglePasswordCensure or init last set.
            true -> {
                binding.passwordVisibility.visibility = View.VISIBLE
                binding.passwordVisibility.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        togglePasswordCensure(
                            binding.editText,
                            binding.passwordVisibility
                        )
                    }
                })
            }

            // Otherwise the button is hidden and its click handler removed, so a hidden button
            // cannot change the input type.
            false -> {
                binding.passwordVisibility.visibility = View.GONE
                binding.passwordVisibility.setOnClickListener(null)
            }
        }
    }

    fun setImeOptions(value: Int) {
        binding.editText.imeOptions = value
    }

    /**
     * A fresh String copy of the current text.
     */
    val text: String
        get() = binding.editText.text.toString()

    /**
     * Goes through the EditText's watchers, so it clears any error and notifies the custom
     * watcher.
     */
    fun setText(value: String?) {
        binding.editText.setText(value)
    }

    /**
     * Character count of the current text.
     */
    val length: Int
        get() = binding.editText.length()
}
