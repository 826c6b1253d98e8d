/*
 * Form for binding the user to a company: a company name picked through the search screen, a post
 * entered as text, a certificate type chosen in a radio group, and an uploaded certificate image.
 * onCreate builds BindCompanyPresenter with this view before any views exist, and onViewCreated
 * then wires listeners that call into the presenter. The presenter reports back through the
 * overridden view methods, which fill the name, post, image and tip text. The chosen certificate
 * type lives only as an Integer tag on rgTypeGroup (1, 2 or 4). submit receives it as a string,
 * and updatePicTips compares against that same string form.
 */
package com.quavalio.company.company.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.company.Constants;
import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.BindCompanyContract;
import com.quavalio.company.company.entity.CompanyBindPicTips;
import com.quavalio.company.company.presenter.BindCompanyPresenter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import permission.PermissionHelper2;
import permission.PermissionListener2;
import app.common.image.ImageLoaderProvider;

import java.util.List;

public class BindCompanyFragment extends BaseSimpleFragment<BindCompanyContract.Presenter> implements BindCompanyContract.View {

    public TextView tvCompanyName;
    public TextView tvCompanyChange;
    public EditText edtPost;
    public RadioGroup rgTypeGroup;
    public RadioButton rbWorkCard;
    public RadioButton rbBusinessLicense;
    public RadioButton rbIncCer;
    public ImageView ivCer;
    public ImageView ivUpload;
    /**
     * URL of the last image passed to showIncImage; the type listener redraws it so that switching
     * type does not leave the sample picture showing.
     */
    public String incUrl;
    public View rlSaveIncCert;
    public TextView tvIncCerTip;
    /**
     * Starts non-null, and updatePicTips only ever replaces it with a non-null value; until tips
     * arrive, the checks below fall back to the built-in tip strings.
     */
    public CompanyBindPicTips picTips = new CompanyBindPicTips();
    public AppCompatTextView tvAction;


    /**
     * Created lazily on the first permission request and then kept, so onRequestPermissionsResult
     * can hand results to the same helper that issued the request.
     */
    public PermissionHelper2 permissionManager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_bind_company_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCompanyName = view.findViewById(R.id.tvCompanyName);
        tvCompanyChange = view.findViewById(R.id.tvCompanyChange);
        edtPost = view.findViewById(R.id.edtPost);
        rgTypeGroup = view.findViewById(R.id.rgTypeGroup);
        ivCer = view.findViewById(R.id.ivCer);
        ivUpload = view.findViewById(R.id.ivUpload);
        rlSaveIncCert = view.findViewById(R.id.rlSaveIncCert);
        RadioButton rbSaveImage = view.findViewById(R.id.rbSaveImage);
        tvIncCerTip = view.findViewById(R.id.tvIncCerTip);
        tvAction = view.findViewById(R.id.tvAction);
        rbWorkCard = view.findViewById(R.id.rbWorkCard);
        rbBusinessLicense = view.findViewById(R.id.rbBusinessLicense);
        rbIncCer = view.findViewById(R.id.rbIncCer);

        // Each selection restyles the buttons, records the type tag, shows a sample drawable and
        // sets the tip text. The tip is the server tip when non-empty, otherwise the built-in
        // string.
        rgTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            refreshRadioButton((RadioButton) group.findViewById(checkedId));
            if (checkedId == R.id.rbWorkCard) {
                rgTypeGroup.setTag(1);
                ivCer.setImageResource(R.drawable.img_workcard);
                if (picTips != null && !TextUtils.isEmpty(picTips.businessCard)) {
                    tvIncCerTip.setText(picTips.businessCard);
                } else {
                    tvIncCerTip.setText(R.string.company_bind_company_work_card_desc);
                }
            } else if (checkedId == R.id.rbBusinessLicense) {
                rgTypeGroup.setTag(2);
                ivCer.setImageResource(R.drawable.img_license);
                if (picTips != null && !TextUtils.isEmpty(picTips.businessLicense)) {
                    tvIncCerTip.setText(picTips.businessLicense);
                } else {
                    tvIncCerTip.setText(R.string.company_bind_company_licence_desc);
                }
            } else if (checkedId == R.id.rbIncCer) {
                rgTypeGroup.setTag(4);
                ivCer.setImageResource(R.drawable.img_hygiene);
                if (picTips != null && !TextUtils.isEmpty(picTips.healthPermit)) {
                    tvIncCerTip.setText(picTips.healthPermit);
                } else {
                    tvIncCerTip.setText(R.string.company_bind_company_inc_cer_desc);
                }
            }

            // Drawn after the sample drawable, so an image already uploaded stays visible over the
            // sample whichever type is picked.
            if (!TextUtils.isEmpty(incUrl)) {
                ImageLoaderProvider.getLoader().displayImage(ivCer, incUrl);
            }
        });
        // Setting a tag does not fire the checked-change listener, so this gives the default type
        // directly; a submit before any selection sends "1".
        rgTypeGroup.setTag(1);
        tvAction.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // A null post becomes an empty string, and the Integer tag becomes its string form,
            // for example 2 becomes "2" when the business license is chosen.
            presenter.submit(edtPost.getText() == null ? "" : edtPost.getText().toString(), rgTypeGroup.getTag().toString());
        });
        tvCompanyName.setOnClickListener(view12 -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view12);
            // Launched with the host activity, so the result arrives at that activity under
            // SEARCH_COMPANY. This fragment's onActivityResult only sees it if the activity passes
            // it on, as UploadBusinessLicenseActivity does for its own fragment.
            ARouter.getInstance().build("/company/company_search").navigation(getActivity(), Constants.RequestCode.SEARCH_COMPANY);
        });
        tvCompanyChange.setOnClickListener(view1 -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            // Reuses the name label's click handler, so both views open the same search with the
            // same request code.
            tvCompanyName.performClick();
        });
        // Saving the sample certificate needs write storage permission. saveIncCerTemp runs only
        // after a grant, and a denial shows a toast instead.
        rbSaveImage.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            StatisticsUtils.simpleStatisticsAction("C0340001");
            if (permissionManager == null) {
                permissionManager = new PermissionHelper2();
            }
            permissionManager.requestRunPermission(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener2() {
                @Override
                public void onDenied(List<String> deniedPermission) {
                    ToastUtils.showShortToast("没有写入存储权限，无法保存图片");
                }

                @Override
                public void onGranted() {
                    presenter.saveIncCerTemp();
                }
            });
        });

        ivUpload.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // Two-item bottom sheet: the first handler is for the camera and the second for the
            // gallery. Each asks for its own permission before calling the presenter, and shows
            // its own toast on denial.
            QtsBottomListDialog.Companion.with(getContext())
                    .withItemTexts("拍照", "从相册中选择")
                    .withItemClicks(dialog -> {
                        if (permissionManager == null) {
                            permissionManager = new PermissionHelper2();
                        }
                        permissionManager.requestRunPermission(getActivity(), new String[]{Manifest.permission.CAMERA}, new PermissionListener2() {
                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                ToastUtils.showShortToast("没有拍照权限");
                            }

                            @Override
                            public void onGranted() {
                                presenter.takePhoto();
                            }
                        });
                    }, dialog -> {
                        if (permissionManager == null) {
                            permissionManager = new PermissionHelper2();
                        }
                        permissionManager.requestRunPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener2() {
                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                ToastUtils.showShortToast("没有读取权限");
                            }

                            @Override
                            public void onGranted() {
                                presenter.takeLocalPhoto();
                            }
                        });
                    }).show();
        });
        // Called only after all views are bound and the click listeners are attached, since the
        // presenter's callbacks write into these widgets.
        presenter.task();
        // The text watcher is attached after task(), so text that task() sets synchronously
        // through showView does not trigger the enable check.
        edtPost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter != null && s != null) {
                    // Every edit re-runs the presenter's check on the current post text, enabling
                    // or disabling the action button from its result.
                    tvAction.setEnabled(presenter.checkButtonStatus(s.toString(), false));
                }
            }
        });
        // Runs after task(), so a name passed in the arguments under "bind_org_name" overwrites
        // any name that task() already set synchronously.
        if (getArguments() != null && getArguments().containsKey("bind_org_name")) {
            String orgName = getArguments().getString("bind_org_name");
            tvCompanyName.setText(orgName);
        }
        // Fetched last; updatePicTips then applies the tips to whichever type tag is current at
        // that moment.
        presenter.getPicTips();
    }

    /**
     * Resets all three buttons to the normal grey style and then bolds the selected one. The
     * argument must be non-null, because its colour and typeface are set without a check.
     */
    private void refreshRadioButton(RadioButton selectedRadioButton) {
        rbWorkCard.setTextColor(ContextCompat.getColor(getContext(), R.color.font_647180));
        rbWorkCard.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbBusinessLicense.setTextColor(ContextCompat.getColor(getContext(), R.color.font_647180));
        rbBusinessLicense.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbIncCer.setTextColor(ContextCompat.getColor(getContext(), R.color.font_647180));
        rbIncCer.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        selectedRadioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.qts_ui_text_color));
        selectedRadioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void refreshIncCerActionView(int visible) {
        rlSaveIncCert.setVisibility(visible);
    }

    @Override
    public void showCompanyName(String companyName) {
        tvCompanyName.setText(companyName);
    }

    @Override
    public void showIncImage(String imageUrl) {
        // Stored so later type switches can redraw the upload over the sample drawable.
        incUrl = imageUrl;
        ImageLoaderProvider.getLoader().displayImage(ivCer, imageUrl);
        // Repeats the text watcher's enable check, because a new image arrives without any text
        // edit.
        if (presenter != null && edtPost.getText() != null) {
            tvAction.setEnabled(presenter.checkButtonStatus(edtPost.getText().toString(), false));
        }
    }

    @Override
    public void showSubmitFailure() {
        // Shown when the presenter reports a failed submit. The positive button dismisses the
        // dialog and then opens online customer service.
        final QtsNormalDialog dialog = new QtsNormalDialog(getContext());
        dialog.setTitle("提交失败");
        dialog.setContentStr("该公司存在违规现象，无法被绑定");
        dialog.setNegative("知道了", null);
        dialog.setPositive("咨询客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dialog.dismiss();
                QUtils.contactToQiYuOnline(getContext());
            }
        });
        dialog.show();
    }

    @Override
    public void showView(String orgName, String post) {
        tvCompanyName.setText(orgName);
        edtPost.setText(post);
    }

    @Override
    public void updatePicTips(CompanyBindPicTips tips) {
        // A null argument is ignored and the previous tips are kept. Only the tip for the current
        // type is applied, and only when it is non-empty; for example, with tag 2 and an empty
        // businessLicense, the built-in license text stays.
        if (tips != null) {
            this.picTips = tips;
            if (rgTypeGroup != null) {
                if (rgTypeGroup.getTag() != null) {
                    String tag = rgTypeGroup.getTag().toString();
                    // The tag holds an Integer, so its toString gives "1", "2" or "4", which is
                    // compared here with String.valueOf of the same number.
                    if (String.valueOf(1).equals(tag)) {
                        if (!TextUtils.isEmpty(picTips.businessCard)) {
                            tvIncCerTip.setText(picTips.businessCard);
                        }
                    } else if (String.valueOf(2).equals(tag)) {
                        if (!TextUtils.isEmpty(picTips.businessLicense)) {
                            tvIncCerTip.setText(picTips.businessLicense);
                        }
                    } else if (String.valueOf(4).equals(tag)) {
                        if (!TextUtils.isEmpty(picTips.healthPermit)) {
                            tvIncCerTip.setText(picTips.healthPermit);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would not be invoked and the help menu would
        // never be added.
        setHasOptionsMenu(true);
        // Built before onCreateView and onViewCreated, which call presenter methods as soon as the
        // views are bound.
        new BindCompanyPresenter(this, getArguments());
    }

    @Override
    public void setResultAndFinish(int resultCode, Intent data) {
        // Only the result code is set on the host activity; the data argument is not passed on. A
        // detached fragment does nothing.
        if (getActivity() != null) {
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.company_service_help, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackViewOnClick(this, item);
        if (item.getItemId() == R.id.action) {
            QUtils.contactToQiYuOnline(getContext());
        }
        // Returns true for any item, so the selection is reported as handled whichever item was
        // chosen.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper is null if no permission was ever requested here; results reach this method
        // only when the host activity forwards them.
        if (permissionManager != null) {
            permissionManager.dealPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled search or capture, is dropped for
        // every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case Constants.RequestCode.SEARCH_COMPANY:
                // The search result is used only when the fragment is still attached and an intent
                // came back.
                if (getActivity() != null) {
                    if (data != null) {
                        presenter.searchCompanyCallBack(data);
                    }
                }
                break;
            case Constants.RequestCode.TAKE_PHOTO:
                // The camera callback gets no intent, while the gallery callback below receives
                // the returned data.
                presenter.takePhotoCallBack();
                break;
            case Constants.RequestCode.TAKE_LOCAL_PHOTO:
                presenter.takePhotoInLocalCallBack(data);
                break;
            default:
                break;
        }
    }
}
