/*
 * Builds and shows a confirmation dialog with a fixed layout: a title, content text and a negative
 * and a positive button. The with* calls on Builder only store values and return the same Builder,
 * so nothing touches a view until show(). show() inflates the layout and hands it to initView to
 * apply text, colors, backgrounds, visibility and click handlers, then creates and shows the
 * AlertDialog, installs the view and sets the width. A button click reports to two tracking
 * helpers, calls the caller's OnQtsDialogClickListener with the view and the dialog, then
 * dismisses the dialog.
 */
package com.obdatix.mobile.qtsui.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.obdatix.mobile.qtsui.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import tracking.click.ClickTracker

/**
 * Holds no state of its own and only groups Builder and the click callback.
 */
class QtsDialog {

    class Builder (private val context : Context?){
        /**
         * Stays null until show() creates the dialog. The click handlers read this field when a
         * click happens, not when initView runs, so they see the dialog assigned later in show().
         */
        private var dialog: AlertDialog? = null
        private var onNegativeClickListener: OnQtsDialogClickListener? = null
        private var onPositiveClickListener: OnQtsDialogClickListener? = null
        private var title : String? = null
        private var positive : String? = null
        private var negative : String? = null
        /**
         * If both this and contentCharSequence are set, this one is shown. Any non-null value
         * wins, even an empty one.
         */
        private var content : String? = null
        private var contentCharSequence : CharSequence? = null
        private var positiveBackground : Int? = null
        private var negativeBackground : Int? = null
        private var titleColorInt : Int? = null
        private var contentColorInt : Int? = null
        private var positiveColorInt : Int? = null
        private var negativeColorInt : Int? = null
        private var dismissListener: DialogInterface.OnDismissListener? = null
        /**
         * Centers content on both axes unless withContentGravity replaces it.
         */
        private var contentGravity : Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        /**
         * Only feeds setCanceledOnTouchOutside.
         */
        private var cancel : Boolean = true
        private var isSinglePositive : Boolean = false

        // 300/375 of the screen width
        private fun getDialogWidth(): Int{
            // Multiplies before dividing so integer division loses no precision. For example, 1080
            // px gives 324000 / 375 = 864. A null context yields 0.
            val width = (context?.resources?.displayMetrics?.widthPixels?.times(300))?:0
            return width/375
        }

        private fun initView(view: View){
            view.findViewById<AppCompatTextView>(R.id.tvTitle)?.apply {
                visibility = if(TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
                text = title
            }

            view.findViewById<AppCompatTextView>(R.id.tvContent)?.apply {
                // Hidden only when both content sources are empty or null.
                visibility = if((TextUtils.isEmpty(content)) && TextUtils.isEmpty(contentCharSequence)) View.GONE else View.VISIBLE
                text = content?: contentCharSequence?: ""
                gravity = contentGravity
            }

            view.findViewById<AppCompatTextView>(R.id.tvPositive)?.apply {
                // Uses a hard-coded literal rather than a string resource when no positive text
                // was set.
                text = positive?: "确定"
            }

            view.findViewById<AppCompatTextView>(R.id.tvNegative)?.apply {
                // With a null context the text becomes null.
                text = negative?: this@Builder.context?.getString(R.string.qts_ui_dialog_cancel)
            }

            // Each color or background is applied only if it was set, otherwise the layout's own
            // styling stays.
            titleColorInt?.let {
                view.findViewById<AppCompatTextView>(R.id.tvTitle)?.setTextColor(it)
            }

            contentColorInt?.let {
                view.findViewById<AppCompatTextView>(R.id.tvContent)?.setTextColor(it)
            }

            negativeColorInt?.let {
                view.findViewById<AppCompatTextView>(R.id.tvNegative)?.setTextColor(it)
            }

            positiveColorInt?.let {
                view.findViewById<AppCompatTextView>(R.id.tvPositive)?.setTextColor(it)
            }

            negativeBackground?.let {
                view.findViewById<AppCompatTextView>(R.id.tvNegative)?.setBackgroundResource(it)
            }

            positiveBackground?.let {
                view.findViewById<AppCompatTextView>(R.id.tvPositive)?.setBackgroundResource(it)
            }

            view.findViewById<AppCompatTextView>(R.id.tvNegative)?.apply {
                // A single-positive dialog hides the negative button but still attaches its click
                // handler.
                visibility = if(isSinglePositive) View.GONE else View.VISIBLE
                setOnClickListener{
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    ClickTracker.onClick(it)
                    // The listener runs before dismiss, so it gets the dialog while it is still
                    // showing. The dismiss listener fires after it.
                    onNegativeClickListener?.onClick(it, dialog)
                    dialog?.dismiss()
                }
            }

            view.findViewById<AppCompatTextView>(R.id.tvPositive)?.apply {
                setOnClickListener{
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    ClickTracker.onClick(it)
                    onPositiveClickListener?.onClick(it, dialog)
                    dialog?.dismiss()
                }
            }
        }

        fun show(){
            // The resource overloads and getDialogWidth tolerate a null context, but building the
            // dialog cannot.
            if(null == context){
                throw RuntimeException("context is null.")
            }

            val builder = AlertDialog.Builder(context, R.style.QtsUI_Dialog_Common_Style)
            val inflater = LayoutInflater.from(context)
            // With a null parent, the layout_* attributes on the layout's root are ignored. The
            // final size comes from the window width set below.
            val view = inflater.inflate(R.layout.qts_ui_dialog_common_layout, null)
            initView(view)

            // Assigned after initView; see the note on the dialog field.
            dialog = builder.create()
            dialog?.setOnDismissListener(dismissListener)
            dialog?.setCanceledOnTouchOutside(cancel)
            dialog?.show()
            // show() runs the AlertDialog's own content setup, so the custom view is set
            // afterwards to replace it.
            dialog?.window?.setContentView(view)
            val attributes: WindowManager.LayoutParams? = dialog?.window?.attributes
            attributes?.width = getDialogWidth()
            // Reassigning the attributes pushes the changed width to the window. Changing the
            // returned object alone does not.
            dialog?.window?.attributes = attributes
        }

        fun withNegative(negative: String): Builder {
            this.negative = negative
            return this
        }

        /**
         * Resolves the string at once. With a null context it stores null, so initView falls back
         * to the default text.
         */
        fun withNegative(@StringRes resId: Int): Builder {
            this.negative = context?.getString(resId)
            return this
        }

        fun withNegativeBackground(@DrawableRes resId: Int): Builder{
            this.negativeBackground = resId
            return this
        }

        fun withOnNegativeClickListener(onNegativeClickListener: OnQtsDialogClickListener?): Builder{
            this.onNegativeClickListener = onNegativeClickListener
            return this
        }

        fun withPositive(positive: String): Builder {
            this.positive = positive
            return this
        }

        fun withPositive(@StringRes resId: Int): Builder {
            this.positive = context?.getString(resId)
            return this
        }

        fun withPositiveBackground(@DrawableRes resId: Int): Builder{
            this.positiveBackground = resId
            return this
        }

        fun withOnPositiveClickListener(onPositiveClickListener: OnQtsDialogClickListener?): Builder{
            this.onPositiveClickListener = onPositiveClickListener
            return this
        }

        fun withTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun withTitle(@StringRes resId: Int): Builder {
            this.title = context?.getString(resId)
            return this
        }

        fun withTitleColorInt(@ColorInt colorInt: Int): Builder{
            this.titleColorInt = colorInt
            return this
        }

        fun withContent(content: String): Builder {
            this.content = content
            return this
        }

        /**
         * Kept apart from the String content so styled text is not flattened. It is used only when
         * no String content is set.
         */
        fun withContent(content: CharSequence): Builder {
            this.contentCharSequence = content
            return this
        }

        fun withContent(@StringRes resId: Int): Builder {
            this.content = context?.getString(resId)
            return this
        }

        fun withContentColorInt(@ColorInt colorInt: Int): Builder{
            this.contentColorInt = colorInt
            return this
        }

        fun withNegativeColorInt(@ColorInt colorInt: Int): Builder{
            this.negativeColorInt = colorInt
            return this
        }

        fun withPositiveColorInt(@ColorInt colorInt: Int): Builder{
            this.positiveColorInt = colorInt
            return this
        }

        fun withDismissListener(dismissListener: DialogInterface.OnDismissListener?): Builder {
            this.dismissListener = dismissListener
            return this
        }

        fun withContentGravity(gravity: Int): Builder{
            this.contentGravity = gravity
            return this
        }

        fun withCanceledOnTouchOutside(cancel: Boolean): Builder{
            this.cancel = cancel
            return this
        }

        /**
         * Only hides the negative button; the positive button is always shown.
         */
        fun withSinglePositive(isSinglePositive: Boolean): Builder{
            this.isSinglePositive = isSinglePositive
            return this
        }
    }

    /**
     * Receives the clicked view and the dialog created in show(). The builder dismisses the dialog
     * after this returns, so implementations need not.
     */
    interface OnQtsDialogClickListener{
        fun onClick(view: View?, dialog: AlertDialog?)
    }
}
