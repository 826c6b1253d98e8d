/*
 * Lays out a fixed-height row with a title and, as its content, either a read-only text or an
 * editable field. Every constructor runs initView, which sets side padding and the theme's
 * selectable background, and lets children take focus first. The view fields start null, so
 * titleView, contentView or etContent must be assigned before initTitle and initContent read a
 * TypedArray of QtsItem attributes. If they are not, each null-safe call does nothing. After that,
 * the properties write straight through to whichever views exist, and most getters read back from
 * those views rather than from the stored field.
 */
package com.obdatix.mobile.qtsui.item

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.obdatix.mobile.qtsui.R

/**
 * Base row item with a title and a content view (TextView or EditText) configured from styled attributes.
 */
abstract class QtsItem : RelativeLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Padding is horizontal only because the height comes from onMeasure. The background resolves
     * the theme attribute to a resource id, so the row shows the theme's press feedback unless
     * initBackground or backgroundRes replaces it.
     */
    private fun initView(context: Context) {
        val size = context.resources.getDimensionPixelSize(R.dimen.qts_ui_space_right_left)
        setPadding(size, 0, size,0)

        val pixelSizeTypedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, pixelSizeTypedValue, true)
        setBackgroundResource(pixelSizeTypedValue.resourceId)

        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    open fun initBackground(typeArray: TypedArray) {
        typeArray.apply {

            // -1 marks an absent attribute. When the attribute is set, backgroundRes's setter
            // already applies the resource, so the following call applies it again.
            val bgRes = getResourceId(R.styleable.QtsItem_qtsBackground, -1)
            if (bgRes != -1) {
                backgroundRes = bgRes
                setBackgroundResource(bgRes)
            }
        }
    }

    open fun initTitle(typeArray: TypedArray) {
        typeArray.apply {

            val title = getString(R.styleable.QtsItem_qtsTitle)
            // 0 means no icon. Assigning leftIconSrc already sets the drawable, and any
            // leftIconDrawable set earlier is replaced.
            val leftIcon = getResourceId(R.styleable.QtsItem_qtsLeftIconSrc, 0)
            leftIconSrc = leftIcon
            titleView?.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0)
            titleView?.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.qts_ui_item_left_icon_padding)
            titleView?.text = title
        }
    }

    open fun initContent(typeArray: TypedArray) {

        typeArray.apply {
            val content = getString(R.styleable.QtsItem_qtsContent)
            val hint = getString(R.styleable.QtsItem_qtsContentHint)
            // Gravity defaults to 1, which maps to END, and any other value gives START. For
            // example, 0 left-aligns the content.
            val gravity = getInt(R.styleable.QtsItem_qtsContentGravity, 1)
            // -1 means no limit and leaves the existing filters untouched. Any other value
            // replaces the whole filter array.
            val maxLength = getInteger(R.styleable.QtsItem_qtsContentMaxLength, -1)

            val contentSize = getDimensionPixelSize(R.styleable.QtsItem_qtsContentSize, -1)

            // Defaults to 1, meaning enabled; any other value disables both content views.
            val enableValue = getInt(R.styleable.QtsItem_qtsContentEnable, 1)

            //初始化 TextView
            contentView?.text = content
            contentView?.hint = hint
            contentView?.gravity = if (1 == gravity) Gravity.END else Gravity.START
            if (maxLength != -1) {
                contentView?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            }

            //初始化 EditText
            etContent?.setText(content)
            // IME options and input type are read only for the edit field. They default to no
            // action and plain text.
            etContent?.imeOptions = getInt(R.styleable.QtsItem_android_imeOptions, EditorInfo.IME_NULL)
            etContent?.inputType = getInt(R.styleable.QtsItem_android_inputType, InputType.TYPE_CLASS_TEXT)
            etContent?.hint = hint
            etContent?.gravity = if (1 == gravity) Gravity.END else Gravity.START
            if (maxLength != -1) {
                etContent?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            }

            // contentTextSize
            if (contentSize != -1) {
                // The size is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
                // rescaling.
                contentView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize.toFloat())
                etContent?.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize.toFloat())
            }

            // enable
            contentView?.isEnabled = enableValue == 1
            etContent?.isEnabled = enableValue == 1
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always forced to the qts_ui_item_height dimension with EXACTLY, whatever
        // the parent asks. The width passes through unchanged.
        val h = View.MeasureSpec.makeMeasureSpec(context.resources.getDimensionPixelSize(R.dimen.qts_ui_item_height), View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, h)
    }

    @DrawableRes
    var backgroundRes: Int? = null
        set(value) {
            field = value
            setBackgroundResource(value ?: 0)
        }

    var leftIconDrawable: Drawable? = null
        set(value) {
            field = value
            // This replaces all of the title's compound drawables, leaving only the start icon.
            titleView?.setCompoundDrawablesWithIntrinsicBounds(value, null, null, null)
        }

    @DrawableRes
    var leftIconSrc: Int = 0
        set(value) {
            field = value
            titleView?.setCompoundDrawablesWithIntrinsicBounds(value, 0, 0, 0)
        }

    /**
     * The icon at the row's right end (e.g. an arrow or a radio mark), 0 for none.
     */
    @DrawableRes
    var arrowIconSrc: Int = 0
        set(value) {
            // The icon goes to contentView if it exists, else to etContent, and 0 clears it. All
            // four compound drawables are replaced, so only the right slot keeps a drawable.
            field = value
            (contentView ?: etContent)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, value, 0)
        }

    var titleView: AppCompatTextView? = null

    var titleText: String? = null
        get() {
            // Reads the title view and returns null when there is none; the stored field is
            // written but never read.
            titleView?.apply {
                return text?.toString()
            }
            return null
        }
        set(value) {
            field = value
            titleView?.text = value
        }

    var contentView: AppCompatTextView? = null

    var etContent: AppCompatEditText? = null

    var contentHint: String? = null
        get() {
            if (contentView != null) {
                return contentView?.hint?.toString()
            } else if (etContent != null) {
                return etContent?.hint?.toString()
            }
            return null
        }
        set(value) {
            field = value

            contentView?.hint = value
            etContent?.hint = value
        }

    var contentMaxLength: Int? = null
        set(value) {
            field = value
            // Only positive values install a filter. null, 0 or negative values leave the current
            // filters as they are.
            if (value != null && value > 0) {
                contentView?.filters = arrayOf(InputFilter.LengthFilter(value))
                etContent?.filters = arrayOf(InputFilter.LengthFilter(value))
            }
        }

    var isContentEnable: Boolean = true
        set(value) {
            field = value
            contentView?.isEnabled = value
            etContent?.isEnabled = value
        }

    var contentText: String? = null
        get() {
            // Reads the live text, so user edits in etContent are seen. contentView is preferred
            // when both views exist.
            if (contentView != null) {
                return contentView?.text?.toString()
            } else if (etContent != null) {
                return etContent?.text?.toString()
            }
            return null
        }
        set(value) {
            field = value
            contentView?.text = value
            etContent?.setText(value)
        }

    var contentColorInt: Int? = null
        get() {
            if (null != contentView) {
                return contentView?.currentTextColor
            } else if (null != etContent) {
                return etContent?.currentTextColor
            }
            return null
        }
        set(value) {
            field = value
            // A null value is stored but leaves the current colours unchanged, and the getter
            // still reports the view's colour.
            value?.let {
                contentView?.setTextColor(it)
                etContent?.setTextColor(it)
            }
        }

}
