/*
 * Search screen for candidates: the user types a keyword and submits it with the search button or
 * the Enter key. A submit hides the keyboard and ignores blank input. The first real search
 * creates a CandidateSearchFragment with the keyword and the optional partJobId from the launching
 * intent, then places it in fl_result. Later searches reuse that fragment through onQueryChanged.
 * A text watcher switches the search button between a default color and an input color, depending
 * on whether the field holds non-whitespace text.
 */
package com.quavalio.company.resume.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavalio.company.lib.utils.KeyBoardUtils
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.resume.R
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.lib.base.mvvm.BaseViewModelActivity

@Route(path = "/resume/search",name = "搜索候选人")
class CandidateSearchActivity : BaseViewModelActivity() {

    /**
     * Lazy, so the color lookup happens on first use after the activity is set up rather than
     * during construction.
     */
    private val searchColorDef by lazy {
        ResourcesCompat.getColor(this.resources, R.color.c_808999, null)
    }
    private val searchColorInput by lazy {
        ResourcesCompat.getColor(this.resources, R.color.c_00A5A8, null)
    }

    private fun initView() {
        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            search(findViewById<EditText>(R.id.et_search).text.toString())
        }
        // Reacts only to ACTION_UP, so one Enter press searches once instead of on both key down
        // and key up. Returning false leaves the event to the field's default handling.
        findViewById<EditText>(R.id.et_search).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                search(findViewById<EditText>(R.id.et_search).text.toString())
            }
            false
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                onKeywordChanged()
            }
        });
        // Focus starts in the field so typing can begin at once.
        findViewById<EditText>(R.id.et_search).requestFocus()
    }

    private var partJobId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersedHelper.setImmersedMode(this, true)
        setContentView(R.layout.resume_activity_candidate_search)
        // The top padding equals the status bar height because immersed mode lets the layout draw
        // under the status bar.
        findViewById<LinearLayout>(R.id.ll_search)
            .setPadding(0, ImmersedHelper.getStatusBarHeight(this), 0, 0)
        // partJobId stays null when the extra is absent, and it is then left out of the fragment
        // arguments.
        intent?.run {
            partJobId = getStringExtra("partJobId")
        }
        initView()
    }

    /**
     * Kept so that searches after the first update the existing fragment instead of creating a new
     * one.
     */
    private var resultFragment : CandidateSearchFragment? = null

    fun onKeywordChanged() {
        // Whitespace-only text counts as empty, so "  " keeps the default color.
        if (findViewById<EditText>(R.id.et_search).text.toString().trim().length == 0) {
            findViewById<TextView>(R.id.tv_search).setTextColor(searchColorDef)
        } else {
            findViewById<TextView>(R.id.tv_search).setTextColor(searchColorInput)
        }
    }

    fun search(keyword: String) {
        // The keyboard is hidden and focus cleared even when the keyword turns out blank and
        // nothing is searched.
        KeyBoardUtils.hideKeyBoard(this)
        findViewById<EditText>(R.id.et_search).clearFocus()
        // Only the emptiness check trims; the keyword itself is passed on untrimmed, so " abc"
        // reaches the fragment with its space.
        if (TextUtils.isEmpty(keyword.trim())) {
            return
        }

        // The arguments hold only the first keyword. Later keywords go through onQueryChanged and
        // leave the arguments bundle unchanged.
        if (resultFragment == null) {
            resultFragment = CandidateSearchFragment()
            val arguments: Bundle = Bundle().apply {
                putString("keyword", keyword)
                partJobId?.run {
                    putString("partJobId", this)
                }
            }
            resultFragment?.arguments = arguments
            val fragmentManager: FragmentManager = supportFragmentManager
            // commitAllowingStateLoss lets the transaction run even after the activity state was
            // saved, though it may then be lost if the activity is restored.
            fragmentManager.beginTransaction()
                .replace(R.id.fl_result, resultFragment!!)
                .commitAllowingStateLoss()
        } else {
            resultFragment?.onQueryChanged(keyword)
        }
    }

}
