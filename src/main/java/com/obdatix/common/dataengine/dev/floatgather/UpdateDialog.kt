/*
 * Shows an overlay dialog for one event entity, where the user can fetch, check and upload a
 * numeric trace id for the event's position id. onCreate registers an auxiliary HTTP client under
 * the key "track_upload", inflates the layout and wires the buttons. The lazily built service is
 * first used only from those click handlers, so that registration always comes first. getId and
 * verifyId both normalize the position id with formatPositionId and query the same endpoint;
 * upload posts the whole entity as JSON under the entered id.
 */
package com.obdatix.common.dataengine.dev.floatgather

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.obdatix.disciplehttp.DiscipleHttp
import com.quanovan.gartefen.R
import com.quanovan.gartefen.entity.EventEntity
import com.quanovan.gartefen.http.PostEventApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A non-empty id pre-fills the trace id field and shows the verify section; the default empty
 * string hides that section.
 */
class UpdateDialog @JvmOverloads constructor(context: Context, data: EventEntity, private val id: String? = "") : Dialog(context) {
    private val key = "track_upload"
    /**
     * Lazy, so it is first built from a click handler, after onCreate has registered the client
     * under key.
     */
    private val service by lazy { DiscipleHttp.create(key, PostEventApiService::class.java) }
    /**
     * The entity that is shown and later serialized as a whole into content_format by the upload
     * button.
     */
    private var date: EventEntity? = data

    /**
     * 格式化ID操作位
     */
    private fun formatPositionId(positionId: String): String {
        // Stays empty for any input that matches neither shape below, and both callers treat an
        // empty result as "make no request".
        val temp = StringBuffer()
        if (!TextUtils.isEmpty(positionId)) {
            /*挂截点的id格式化*/
            if (positionId.length == 12) {
                temp.append(positionId.substring(0, 4))
                val limit: Int = positionId.length / 4
                for (i in 1 until limit) {
                    val format = "-" + positionId.substring(4 * i, 4 * (i + 1))
                    temp.append(format)
                }
            } else if (positionId.length == 15 && positionId.startsWith("QTS")) {
                // A fifteen-character QTS id keeps its first seven characters as one group, and
                // each later group of four is shifted by 3. limit is 15/4 = 3, so QTS1234ABCDEFGH
                // gives QTS1234-ABCD-EFGH.
                temp.append(positionId.substring(0, 7))
                val limit: Int = positionId.length / 4
                for (i in 1 until limit) {
                    val format = "-" + positionId.substring(4 * i + 3, 4 * (i + 1) + 3)
                    temp.append(format)
                }
            }
        }

        return temp.toString()
    }

    /**
     * When the position id cannot be formatted, nothing happens: the get button stays visible and
     * no request is sent.
     */
    private fun getId(positionId: String){
        val keyCode = formatPositionId(positionId)
        if (!TextUtils.isEmpty(keyCode)){
            // Hidden while the request runs so it cannot be pressed again; the result and error
            // paths both show it again.
            findViewById<Button>(R.id.get_btn).visibility = View.INVISIBLE
            service
                    .getId(keyCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.body() }
                    .subscribe({
                        // Inside run, success and data are members of the response body, not the
                        // dialog's entity. The id field is overwritten only when success is true
                        // and data is non-null, and it is written through toLong, so the field
                        // shows the number's decimal form.
                        it?.run {
                            if (success) {
                                data?.toLong()?.run {
                                    findViewById<EditText>(R.id.trace_id_et).setText(toString())
                                }
                            }
                            findViewById<Button>(R.id.get_btn).visibility = View.VISIBLE

                        }
                    },{
                        it.printStackTrace()
                        findViewById<Button>(R.id.get_btn).visibility = View.VISIBLE
                    })
        }
    }


    /**
     * point_id carries the entered trace id and content_format carries the entity's JSON,
     * alongside a fixed modified_by value; all three are sent in one JSON object body.
     */
    private fun upload(pointId: String, content: String){
        val params: HashMap<String, String> = HashMap()
        params["point_id"] = pointId
        params["content_format"] = content
        params["modified_by"] = "Android开发"
        val jsonStr = Gson().toJson(params)
        val requestBody: RequestBody = jsonStr.toRequestBody("application/json;charset=utf-8".toMediaType())
        service
                .upload(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.body() }
                .subscribe({
                    it?.run {
                        // Only a successful response closes the dialog. Otherwise the upload
                        // button, which its click handler disabled, is re-enabled so the user can
                        // retry, and the server's msg is shown.
                        if (success){
                            dismiss()
                            Toast.makeText(context,"上传成功",Toast.LENGTH_SHORT).show()
                        }else{
                            findViewById<Button>(R.id.p_btn).isClickable = true
                            findViewById<Button>(R.id.p_btn).isEnabled = true
                            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show()

                        }
                    }
                },{
                    // Request errors re-enable the upload button in the same way and toast the
                    // exception message.
                    findViewById<Button>(R.id.p_btn).isClickable = true
                    findViewById<Button>(R.id.p_btn).isEnabled = true
                    Toast.makeText(context,it.message,Toast.LENGTH_SHORT).show()

                })
    }


    /**
     * Queries the same endpoint as getId and compares its data, as a string, with inputId. The
     * button turns success_bg only on an exact match; a mismatch, an unsuccessful response or an
     * error all give fail_bg.
     */
    private fun verifyId(positionId: String, inputId: String){
        val keyCode = formatPositionId(positionId)
        if (!TextUtils.isEmpty(keyCode)){
            findViewById<Button>(R.id.verify_btn).visibility = View.INVISIBLE
            service
                    .getId(keyCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.body() }
                    .subscribe({
                        it?.run {
                            if (success) {
                                val rid =  data?.toString()
                                if (rid  == inputId){
                                    findViewById<Button>(R.id.verify_btn).setBackgroundColor(ContextCompat.getColor(context, R.color.success_bg))
                                }else{
                                    findViewById<Button>(R.id.verify_btn).setBackgroundColor(ContextCompat.getColor(context, R.color.fail_bg))

                                }
                            }else{
                                findViewById<Button>(R.id.verify_btn).setBackgroundColor(ContextCompat.getColor(context, R.color.fail_bg))
                            }
                            // Shown again in every outcome after being hidden while the request
                            // ran.
                            findViewById<Button>(R.id.verify_btn).visibility = View.VISIBLE

                        }
                    },{
                        it.printStackTrace()
                        findViewById<Button>(R.id.verify_btn).setBackgroundColor(ContextCompat.getColor(context, R.color.fail_bg))
                        findViewById<Button>(R.id.verify_btn).visibility = View.VISIBLE
                    })
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = window
        if (window != null) {
            // The overlay window type lets the dialog appear over other apps, which on current
            // Android needs the draw-over-other-apps permission.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        }
        // Registers the auxiliary client under key with a 30 timeout each time the dialog is
        // created; service relies on this registration.
        DiscipleHttp.Builder().apply {
            baseUrl("https://test-api.example/")
            timeout(30)
        }.run {
            DiscipleHttp.initAuxiliaryRetrofit(context.applicationContext,this,key)
        }
        setContentView(R.layout.dialog_update_layout)
        date?.apply {
            findViewById<TextView>(R.id.trace_content_tv).text = eventId
            findViewById<Button>(R.id.get_btn).setOnClickListener {
                getId(eventId)
            }
            // Tests the dialog's constructor id, qualified so that it is not resolved against the
            // entity receiver of apply.
            if (TextUtils.isEmpty(this@UpdateDialog.id)){
                findViewById<FrameLayout>(R.id.verify_fl).visibility = View.INVISIBLE
            }else{
                findViewById<FrameLayout>(R.id.verify_fl).visibility = View.VISIBLE
                findViewById<EditText>(R.id.trace_id_et).setText(this@UpdateDialog.id)
                // Inside the listener, this is still the entity from apply, and the field text is
                // read at click time.
                findViewById<Button>(R.id.verify_btn).setOnClickListener {
                    val id = findViewById<EditText>(R.id.trace_id_et).text.toString()
                    verifyId(this.eventId,id)
                }
            }
        }


        // Empty input only shows a toast. Otherwise the button stays disabled until upload reports
        // a failure or the dialog closes.
        findViewById<Button>(R.id.p_btn).setOnClickListener {
            val id = findViewById<EditText>(R.id.trace_id_et).text.toString()
            if (TextUtils.isEmpty(id)){
                Toast.makeText(it.context,"id不能为空",Toast.LENGTH_SHORT).show()
            }else{
                findViewById<Button>(R.id.p_btn).isClickable = false
                findViewById<Button>(R.id.p_btn).isEnabled = false
                val dataStr = Gson().toJson(date)
                upload(id,dataStr)
            }
        }
        // Closes the dialog without sending any request.
        findViewById<Button>(R.id.n_btn).setOnClickListener { dismiss() }
    }
}
