/*
 * Shows a full-width dialog at the bottom of the screen that asks for either a WeChat ID (type 2)
 * or a phone number (any other type) for an account. After construction, call bindData to set the
 * labels, input type and button handlers. The action button checks the EditText text and, if it
 * passes, sends it with a contact-way code to clickCallback. The close button reports the type to
 * closeCallback and dismisses. When the dialog opens, the field takes focus and the soft keyboard
 * shows after a short delay; dismissing the dialog hides the keyboard.
 */
package com.quavalio.company.lib.widget.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.quavalio.company.lib.R
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.ScreenUtils
import com.quavalio.company.lib.utils.StringUtils
import com.quavalio.company.lib.utils.ToastUtils

class EditContactDialog(context: Context) : Dialog(context, R.style.user_style_translucentDialog) {


    /**
     * 2：微信  5：电话
     */
    var clickCallback: ((contactWay:Int,companyAccountId: String, contactNo: String) -> Unit)? = null

    var closeCallback: ((contactWay:Int) -> Unit)? = null


    /**
     * Inflated once, on first access. Every findViewById in this class goes through this view, so
     * every lookup hits the same layout instance.
     */
    private val contentView: View by lazy {
        layoutInflater.inflate(R.layout.contact_edit_layout, null)
    }

    init {
        // Must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window
        if (window != null) {

            // The value comes from 0 dp, so it sets the left, right and bottom decor padding from
            // zero rather than adding a margin.
            val margin = ScreenUtils.dp2px(getContext(), 0f)
            window.decorView.setPadding(margin, 0, margin, margin)

            val layoutParams = window.attributes
            if (layoutParams != null) {
                // Content height, full width and bottom gravity make the dialog sit at the bottom
                // edge as a sheet.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.gravity = Gravity.BOTTOM
            }
            window.setWindowAnimations(R.style.stype_bottom_dialog_animation) //设置动画效果
        }
        setContentView(contentView)
        initView()
    }

    private fun performPhone(accountId: String) {
        val content = contentView.findViewById<EditText>(R.id.editText).text.toString()
        // The phone text is not trimmed, unlike the WeChat path, so spaces around it reach
        // checkMobileNumber.
        if (StringUtils.checkMobileNumber(content)) {
            clickCallback?.invoke(5,accountId, content)
        } else {
            ToastUtils.showShortToast("请输入正确的电话号码")
        }
    }

    private fun performWechat(accountId: String) {
        val content = contentView.findViewById<EditText>(R.id.editText).text.toString().trim()
        // Chinese text and empty text show the same toast. Because of the trim above, text made
        // only of spaces counts as empty.
        if (QTStringUtils.isContainChinese(content)) {
            ToastUtils.showShortToast("微信号填写不能为空或者汉字")
        } else {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShortToast("微信号填写不能为空或者汉字")
            } else {
                clickCallback?.invoke(2,accountId, content)
            }
        }
    }

    private fun renderForPhone() {
        contentView.findViewById<TextView>(R.id.title_tv).text = "电话号码"
        contentView.findViewById<EditText>(R.id.editText).hint = "输入电话号码"
        contentView.findViewById<EditText>(R.id.editText).inputType = InputType.TYPE_CLASS_NUMBER
        contentView.findViewById<TextView>(R.id.tips_tv).text = "默认为下次发送电话号码，可在设置页修改"
        contentView.findViewById<TextView>(R.id.tv_tips).text = "完善个人电话号码后可获取用户联系方式"
        contentView.findViewById<ImageView>(R.id.iv_guide).visibility = View.GONE
    }

    private fun renderForWechat() {
        contentView.findViewById<TextView>(R.id.title_tv).text = "微信号码"
        contentView.findViewById<EditText>(R.id.editText).hint = "输入微信号码/绑定微信的手机号"
        contentView.findViewById<EditText>(R.id.editText).inputType = InputType.TYPE_CLASS_TEXT
        contentView.findViewById<TextView>(R.id.tips_tv).text = "默认为下次发送微信号，可在设置页修改"
        contentView.findViewById<TextView>(R.id.tv_tips).text = "填写微信号即可发送给候选人"
        contentView.findViewById<ImageView>(R.id.iv_guide).visibility = View.VISIBLE
    }


    /**
     * Type 2 picks WeChat; any other value, 5 included, shows and checks as phone. If accountId is
     * null, the action button gets no listener and tapping it does nothing. Calling this again
     * replaces both listeners.
     */
    fun bindData(type: Int,accountId:String?) {
        if (type == 2) {
            renderForWechat()
        } else {
            renderForPhone()
        }
        accountId?.let {
            // The lambda captures this call's type, so a tap follows the mode chosen here.
            contentView.findViewById<TextView>(R.id.action).setOnClickListener {
                if (type == 2) {
                    performWechat(accountId)
                } else {
                    performPhone(accountId)
                }
            }
        }

        contentView.findViewById<TextView>(R.id.close).setOnClickListener {
            closeCallback?.invoke(type)
            dismiss()
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param view
     */
    fun hideSoft(view: View) {
        QUtils.hideSystemKeyBoard(context, view)
    }

    fun initView() {
        // Posted with a 40 ms delay on the view's queue, so the focus and keyboard request run
        // after the constructor has returned.
        contentView.findViewById<EditText>(R.id.editText).postDelayed(Runnable {
            contentView.findViewById<EditText>(R.id.editText).requestFocus()
            showSoft(contentView.findViewById<EditText>(R.id.editText))
        }, 40)

        // A Dialog keeps one dismiss listener, so a caller's own setOnDismissListener would
        // replace this keyboard hiding.
        setOnDismissListener {
            hideSoft(contentView.findViewById<EditText>(R.id.editText))
        }

    }


    /**
     * 显示软键盘
     *
     * @param view
     */

    fun showSoft(view: View) {
        // If showing the keyboard fails, the exception is printed and swallowed, and the dialog
        // stays open without a keyboard.
        try {
            QUtils.showSystemKeyBoard(context, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
