/*
 * Lets the user pick a company by typing its name. Each non-empty edit of the search box calls the
 * presenter's search, and the presenter sends matches back through showView, which replaces the
 * list rows and swaps the single list footer. Tapping a row returns the chosen CompanyEntity, its
 * id and its name to the calling activity as RESULT_OK and closes that activity. While rows are
 * shown, the footer holds a link that opens the create-company route for the typed name, and a
 * successful return from that screen also closes the activity with RESULT_OK. The presenter is
 * created in onCreate, so it exists before onViewCreated calls task and search.
 */
package com.quavalio.company.company.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.company.Constants;
import com.quavalio.company.company.R;
import com.quavalio.company.company.component.CompanyClickableSpan;
import com.quavalio.company.company.contract.CompanySearchContract;
import com.quavalio.company.company.entity.CompanyEntity;
import com.quavalio.company.company.presenter.CompanySearchPresenter;
import com.quavalio.company.company.viewholder.CompanyNameViewHolder;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.mobile.qtsui.recycler.divider.HorizontalDivider;
import com.obdatix.mobile.qtsui.recycler.internal.ProgressWheel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchFragment extends BaseSimpleFragment<CompanySearchContract.Presenter> implements CompanySearchContract.View {
    public AppCompatEditText etSearch;
    public TextView tvCancle;
    public ImageView ivClose;
    public RecyclerView titan;
    public ProgressWheel progressBar;
    /**
     * Outlives the fragment's view: onViewCreated builds it only when it is still null, so a
     * recreated view gets the same rows, row callback and footer back.
     */
    public CommonSimpleAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_search_company_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvCancle = view.findViewById(R.id.tvCancel);
        etSearch = view.findViewById(R.id.etSearch);
        ivClose = view.findViewById(R.id.ivClose);
        titan = view.findViewById(R.id.titan);
        progressBar = view.findViewById(R.id.progressBar);
        titan.addItemDecoration(new HorizontalDivider.Builder(view.getContext())
                .size(1)
                .colorResId(R.color.qts_ui_border).build());
        titan.setLayoutManager(new LinearLayoutManager(getContext()));
        // Building the adapter once stops a second click callback and a second footer from being
        // added when the view is recreated.
        if (adapter == null) {
            adapter = new CommonSimpleAdapter<CompanyEntity>(CompanyNameViewHolder.class, getContext());
            adapter.registerHolderCallBack(new CompanyNameViewHolder.CompanyNameCallBack() {
                @Override
                public void onItemClick(CompanyEntity item) {
                    // The fragment may already be detached, and the row may hold a null item;
                    // either case makes the click do nothing.
                    if (getActivity() != null && item != null) {
                        Intent intent = new Intent();
                        intent.putExtra("company_entity", item);
                        intent.putExtra("company_entity_id", item.id);
                        intent.putExtra("company_entity_name", item.name);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                }
            });
            // Starts with the default footer. changeBottomTips later removes the footer at index 0
            // and adds another, so it relies on this being the only footer.
            adapter.addFooterView(getDefaultView(getContext()), 1);
            adapter.setDatas(new ArrayList<>());

        }
        titan.setAdapter(adapter);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // Hidden at first because the box starts empty; afterTextChanged shows it once there is
        // text.
        ivClose.setVisibility(View.INVISIBLE);
        ivClose.setOnClickListener((applyWindow) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(applyWindow);
            // Clearing the text goes through afterTextChanged's empty branch, which empties the
            // rows and puts the default footer back without a call to the presenter.
            etSearch.setText("");
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a search on every change that leaves text, so each keystroke sends a query.
                if (s.length() > 0) {
                    ivClose.setVisibility(View.VISIBLE);
                    presenter.search(s.toString());
                    // The search still runs for long input; past 98 characters a short toast is
                    // added.
                    if (s.length() > 98) {
                        ToastUtil.toastShortMessage("公司名称最多不能超过100个字");
                    }
                } else {
                    ivClose.setVisibility(View.INVISIBLE);
                    adapter.setDatas(new ArrayList<>());
                    changeBottomTips();
                }

            }
        });

        // Waits 300 ms so the keyboard is requested after the box is attached and laid out.
        etSearch.postDelayed(() -> QUtils.showSystemKeyBoard(getContext(), etSearch), 300);
        presenter.task();
        // The text watcher is already registered, so a prefilled companyName runs afterTextChanged
        // and starts a search at once.
        if (getArguments() != null && getArguments().containsKey("companyName")) {
            etSearch.setText(getArguments().getString("companyName") );
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not kept in a local here, yet onViewCreated calls the inherited
        // presenter field, which must therefore be set by the time the view is created.
        new CompanySearchPresenter(this, getArguments());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Reacts only to the create-company request. The result it sends back carries no
            // extras, unlike a row tap, which returns the chosen entity.
            if (data != null && requestCode == Constants.RequestCode.CREATE_COMPANY && getActivity() != null){
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }

    }

    @Override
    public void showView(List<CompanyEntity> data) {
        // An empty or null result clears the previous rows. The footer is refreshed afterwards.
        if (adapter != null){
            adapter.setDatas(QUtils.isEmpty(data) ? new ArrayList<CompanyEntity>() : data);
        }

        changeBottomTips();
    }

    public View defaultView;
    public View emptyView;

    /**
     * Inflated once, with no parent, and reused as the footer every time the list is empty.
     */
    private View getDefaultView(Context context) {
        if (null == defaultView) {
            defaultView = LayoutInflater.from(context).inflate(R.layout.company_search_company_default_layout, null, false);
        }
        return defaultView;
    }

    /**
     * Inflated once and reused. With isShowDefault it shows plain text; otherwise it builds text
     * in which one part, the typed name or a fixed action phrase, becomes a tappable link to the
     * create-company screen.
     */
    private View getFootView(Context context, boolean isShowDefault) {
        if (null == emptyView) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.company_search_company_empty_layout, titan, false);
        }
        AppCompatTextView tvEmptyText = emptyView.findViewById(R.id.tvEmptyText);
        if (isShowDefault) {
            tvEmptyText.setText(R.string.company_search_company_empty_text_1);
        } else {

            String content = context.getString(R.string.company_search_company_empty_text);
            String color = context.getString(R.string.company_search_company_empty_action_text);
            // For example, if the query is "Acme", the content is the formatted string that
            // contains "Acme", and "Acme" becomes the linked part.
            if (etSearch != null && etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString())) {
                content = context.getString(R.string.company_search_company_empty_text_new,etSearch.getText().toString());
                color = etSearch.getText().toString();

            }
            // The link covers the first place the linked part appears in the content, running from
            // there for its length.
            int start = content.indexOf(color);
            SpannableString spannableString = new SpannableString(content);
            // A copy of the name as it is now, so the route later opens with the text that was
            // linked, not with later edits.
            String companyName = color;
            CompanyClickableSpan companyClickableSpan = new CompanyClickableSpan(ContextCompat.getColor(context, R.color.font_101d37), v -> {
                StatisticsUtils.simpleStatisticsAction("C0350003");
                QUtils.hideSystemKeyBoard(emptyView.getContext(),etSearch);
                //去添加公司
                ARouter.getInstance().build("/company/create_company")
                        .withString("CompanyName", companyName)
                        .navigation(getActivity(), Constants.RequestCode.CREATE_COMPANY);
            });
            spannableString.setSpan(companyClickableSpan, start, start + color.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not send taps to the clickable span.
            tvEmptyText.setMovementMethod(LinkMovementMethod.getInstance());
            tvEmptyText.setText(spannableString);
        }
        return emptyView;
    }

    /**
     * Only hides the keyboard; it does not close the fragment or the activity.
     */
    public void finish() {
        QUtils.hideSystemKeyBoard(getContext(), etSearch);
    }

    @Override
    public void showProgress() {
        // The close icon is hidden while a request runs; hideProgress shows it again whatever the
        // box holds.
        ivClose.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showEmptyView(boolean isShowDefault) {
    }

    /**
     * Swaps the footer to match the rows: when there are results, the create-company prompt goes
     * under them; when there are none, the default view is shown.
     */
    private void changeBottomTips() {
        if (adapter == null) {
            return;
        }

        adapter.removeFooter(0);
        if (adapter.getDataCount() > 0) {
            adapter.addFooterView(getFootView(getContext(), false), 1);
        } else {
            adapter.addFooterView(getDefaultView(getContext()), 1);
        }
    }
}
