/*
 * Builds and shows one bottom-sheet dialog at a time for resume actions, choosing its layout,
 * icon, title and buttons by dialog type. One shared helper holds the context, type, title text
 * and listener set through chained build calls. createDialog reads these to assemble a
 * ResumeBottomShowDialog, and show displays it, so a context must be set before createDialog and
 * createDialog must run before show. Each button reports to the listener and then dismisses.
 */
package com.quavalio.company.resume.helper

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.lib.widget.dialog.ResumeBottomShowDialog
import com.quavalio.company.resume.R
import com.quavalio.company.resume.enums.ResumeDialogTypeEnum
import kotlin.LazyThreadSafetyMode

/**
 * The constructor is private, so instance is the only object and each build method returns the
 * same helper it just changed.
 */
class ResumeItemDialogHelper private constructor() {
    private var context: Context? = null
    private var dialog: Dialog? = null
    /**
     * Picks the layout createDialog inflates; null or a value with no branch gives a dialog with
     * no content view.
     */
    private var type:ResumeDialogTypeEnum? = null
    private var view: View? = null
    private var buttonlickListener: ButtonlickListener? = null
    /**
     * Inserted into the refuse titles, as a candidate name for REFUSE_ONE or a count for
     * REFUSE_MORE; a null value appears as the text "null".
     */
    private var titleStr: String? = null

    companion object {
        /**
         * Created on first access under a lock, so concurrent first calls share one helper.
         */
        val instance: ResumeItemDialogHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ResumeItemDialogHelper()
        }
    }

    /**
     * Full width and content height; created once and reused for every dialog's content view.
     */
    private val params: ViewGroup.LayoutParams by lazy {
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The context is kept by the singleton until it is replaced or dismiss runs, and it must be non-null before
     * createDialog runs.
     */
    fun buildContext(context: Context?): ResumeItemDialogHelper {
        this.context = context
        return instance
    }

    fun buildType(type: ResumeDialogTypeEnum?):ResumeItemDialogHelper{
        this.type = type
        return instance
    }

    fun buildClickListener(buttonlickListener: ButtonlickListener?): ResumeItemDialogHelper {
        this.buttonlickListener = buttonlickListener
        return instance
    }

    fun buildTitle(titleStr:String?):ResumeItemDialogHelper{
        this.titleStr = titleStr
        return instance
    }

    fun createDialog():ResumeItemDialogHelper{
        // Closes any dialog from an earlier createDialog, so replacing the reference does not
        // leave it on screen.
        this.dialog?.dismiss()
        this.dialog = null
        this.view = null
        // Throws NullPointerException when no context was set or a dismiss has cleared it.
        this.dialog = ResumeBottomShowDialog(this.context!!)
        when(this.type){
            ResumeDialogTypeEnum.SELECT_CONTACT_WAY -> {
                this.view = View.inflate(this.context, R.layout.layout_select_contact_way_dialog, null)
                val ll_call_phone = this.view?.findViewById<LinearLayout>(R.id.ll_call_phone)
                val ll_chat_online = this.view?.findViewById<LinearLayout>(R.id.ll_chat_online)
                val iv_title_img = this.view?.findViewById<ImageView>(R.id.iv_title_img)
                val tv_title = this.view?.findViewById<TextView>(R.id.tv_title)
                iv_title_img?.setBackgroundResource(R.drawable.resume_select_contact_way_icon)
                tv_title?.text = "选择沟通方式"
                // The listener is called before dismiss because dismiss nulls buttonlickListener,
                // and the reverse order would drop the callback.
                ll_call_phone?.setOnClickListener {
                    buttonlickListener?.clickCallPhone()
                    this.dismiss()
                }
                ll_chat_online?.setOnClickListener {
                    buttonlickListener?.clickContactOnline()
                    this.dismiss()
                }
                this.dialog?.addContentView(this.view!!, params)
            }
            ResumeDialogTypeEnum.CALL_PHONE -> {
                this.view = View.inflate(this.context, R.layout.layout_select_call_phone_dialog, null)
                val tv_cancel = this.view?.findViewById<TextView>(R.id.tv_cancel)
                val tv_call_now = this.view?.findViewById<TextView>(R.id.tv_call_now)

                val iv_title_img = this.view?.findViewById<ImageView>(R.id.iv_title_img)
                val tv_title = this.view?.findViewById<TextView>(R.id.tv_title)
                iv_title_img?.setBackgroundResource(R.drawable.resume_call_phone_icon)
                tv_title?.text = "拨打候选人电话"
                tv_cancel?.setOnClickListener{
                    buttonlickListener?.clickCancel()
                    this.dismiss()
                }
                tv_call_now?.setOnClickListener{
                    buttonlickListener?.clickCallPhone()
                    this.dismiss()
                }
                this.dialog?.addContentView(this.view!!, params)
            }
            // Both refuse types share one layout; its tv_call_now button reports clickRefuse, not
            // a call.
            ResumeDialogTypeEnum.REFUSE_ONE,ResumeDialogTypeEnum.REFUSE_MORE -> {
                this.view = View.inflate(this.context, R.layout.layout_select_refuse_dialog, null)
                val tv_cancel = this.view?.findViewById<TextView>(R.id.tv_cancel)
                val tv_call_now = this.view?.findViewById<TextView>(R.id.tv_call_now)

                val iv_title_img = this.view?.findViewById<ImageView>(R.id.iv_title_img)
                val tv_title = this.view?.findViewById<TextView>(R.id.tv_title)
                iv_title_img?.setBackgroundResource(R.drawable.resume_refuse_icon)
                // With titleStr "3" and REFUSE_MORE, the title becomes the count form with 3
                // inserted; REFUSE_ONE quotes titleStr as a name.
                if(type == ResumeDialogTypeEnum.REFUSE_ONE) {
                    tv_title?.text = "拒绝候选人 “$titleStr”"
                }else if(type == ResumeDialogTypeEnum.REFUSE_MORE){
                    tv_title?.text = "拒绝选中的 $titleStr 位候选人"
                }
                tv_cancel?.setOnClickListener{
                    buttonlickListener?.clickCancel()
                    this.dismiss()
                }
                tv_call_now?.setOnClickListener{
                    buttonlickListener?.clickRefuse()
                    this.dismiss()
                }
                this.dialog?.addContentView(this.view!!, params)
            }
            else -> {

            }
        }


        // Wires the close icon of whichever layout was inflated; when no branch matched, view is
        // null and this is skipped.
        this.view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            this.dismiss()
        }

        return instance
    }

    /**
     * 显示
     */
    fun show(){
        (instance.dialog)?.show()
    }
    /**
     * 隐藏
     */
    fun dismiss(){
        (instance.dialog)?.dismiss()
        // Once dismissed, show() does nothing until buildContext and createDialog are called again.
        this.dialog = null
        this.view = null
        this.context = null
        // Type and titleStr are kept, so the next createDialog reuses them unless the build
        // methods change them.
        this.buttonlickListener = null
    }

    /**
     * clickContactOnline fires only from SELECT_CONTACT_WAY and clickRefuse only from the refuse
     * types, yet implementers must define all four.
     */
    interface ButtonlickListener {
        fun clickCallPhone()
        fun clickContactOnline()
        fun clickRefuse()

        fun clickCancel()
    }
}
