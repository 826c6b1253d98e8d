/*
 * Shows a set of long-term job description tags in rows that wrap to the screen width. The user
 * can select one tag, add a personal tag through a dialog, or enter a delete mode that removes
 * personal tags on the server. The list allTags is the shared state, and each tag's checked and
 * delete-mode flags drive the drawing. initAllTags throws away and rebuilds every tag view from
 * that list after each change. Server calls run on new threads, and their results are posted back
 * to the UI thread before any view is touched.
 */
package com.quavalio.companynew.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.LongTermTagBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.LongTermTagsMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.AlertDialog;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PartJobLongTermFragment extends Fragment implements View.OnClickListener {

	/**
	 * Inflated once and reused. If the fragment's view is created again, the same view comes back
	 * and keeps its tag rows.
	 */
	private View view;
	private LinearLayout totalTagWrapperLayout;
	private TextView addTagBtn, editBtn, cancelBtn;
	/**
	 * Holds default and personal tags in server order, with personal tags added after load
	 * appended at the end. getAllTags hands out this same list, so callers see the current checked
	 * flags.
	 */
	private List<LongTermTagBean> allTags = new ArrayList<LongTermTagBean>();
	private BaseActivity parentActivity;
	/**
	 * One animation instance is shared by every tag view that shakes in delete mode.
	 */
	private Animation shake;
	/**
	 * Kept in a field so the dialog's button listeners and the add thread can dismiss it.
	 */
	private AlertDialog dialog;
	/**
	 * Read from the launching intent. Together with jobTimeStandard, it decides which tag is
	 * preselected on the first load.
	 */
	private String dateType = "";
	private String jobTimeStandard = "";
	/**
	 * Zero means the width has not been read yet. The first layout pass measures it once and
	 * caches it.
	 */
	private int screenWidth = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == view) {
			view = inflater.inflate(R.layout.fragment_long_term_date, null);
		}
		// The extras are read again on every view creation, so they always reflect the hosting
		// activity's intent.
		dateType = getActivity().getIntent().getStringExtra("dateType");
		jobTimeStandard = getActivity().getIntent().getStringExtra(
				"jobTimeStandard");

		// Called before parentActivity is set. initView only uses view and allTags.
		initView();
		parentActivity = (BaseActivity) getActivity();

		shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

		return view;
	}

	/**
	 * The edit/cancel choice comes from the tag flags, so a recreated view restores the
	 * delete-mode buttons of tags already in memory.
	 */
	private void initView() {
		totalTagWrapperLayout = (LinearLayout) view
				.findViewById(R.id.totalTagWrapperLayout);
		addTagBtn = (TextView) view.findViewById(R.id.addTagBtn);
		editBtn = (TextView) view.findViewById(R.id.editBtn);
		cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);

		addTagBtn.setOnClickListener(this);
		editBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		if (isInDeleteMode()) {
			editBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.VISIBLE);

		} else {
			cancelBtn.setVisibility(View.GONE);
			editBtn.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onStart() {
		// The tags are reloaded from the server on every start, not only the first. The copy in
		// before lets flags survive the reload.
		new Thread(new Runnable() {

			@Override
			public void run() {
				final BaseResult result = HttpFactory.getInstance()
						.getLongTermTags(getActivity());
				final LongTermTagsMode mode = result
						.toObject(LongTermTagsMode.class);

				// A copy is taken before clearing. An empty copy marks the first load, which
				// enables the jobTimeStandard preselection below.
				final List<LongTermTagBean> before = new ArrayList<LongTermTagBean>(allTags);
				if (!BaseUtils.isEmpty(allTags)) {
					allTags.clear();
				}

				allTags.addAll(mode.getDefaults());
				allTags.addAll(mode.getPersonals());

				// A reload keeps the user's checked tag and delete mode, matched by the tag's text.
				for (LongTermTagBean bean : allTags) {
					for (LongTermTagBean old : before) {
						if (old.getDesc().equals(bean.getDesc())) {
							bean.setChecked(old.isChecked());
							bean.setInDeleteMode(old.isInDeleteMode());
						}
					}
				}

				// Preselects only the first tag whose text matches jobTimeStandard, only on the first
				// load and only for the long-term date type.
				if (before.isEmpty() && Constant.JOB_DATE_LONG_TERM.equals(dateType)) {
					for (LongTermTagBean bean : allTags) {
						if (bean.getDesc().equals(jobTimeStandard)) {
							bean.setChecked(true);
							break;
						}
					}
				}

				// If the fragment has been detached, getActivity() returns null. The resulting
				// exception is caught, so the loaded tags are never drawn.
				try {
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The edit button stays hidden when the server returns no personal
							// tags, since only personal tags can be deleted.
							if (BaseUtils.isEmpty(mode.getPersonals())) {
								editBtn.setVisibility(View.INVISIBLE);
							}
							initAllTags();
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();

		super.onStart();
	}

	/**
	 * Removes every row, then recomputes each tag's width and greedily packs tags into rows. The
	 * packing is written into a string where ";" starts a new row and "," separates tag indices
	 * within a row.
	 */
	private void initAllTags() {

		if (totalTagWrapperLayout.getChildCount() > 0)
			totalTagWrapperLayout.removeAllViews();

		// If dp2px and sp2px returned their arguments unchanged, a 4-character tag would be 3*10 +
		// 2*15 + 4*13 + 12 = 124 px wide.
		if (screenWidth == 0) {
			screenWidth = BaseUtils.getScreenWidth(getActivity());
		}

		int wrapperPadding = BaseUtils.dp2px(getActivity(), 12);
		int wrapperWidth = screenWidth - 2 * wrapperPadding;// 容器的宽度
		int tagMargin = BaseUtils.dp2px(getActivity(), 10);
		int tagPadding = BaseUtils.dp2px(getActivity(), 15);
		int deleteIconWidth = BaseUtils.dp2px(getActivity(), 12);

		int fontSp = 13;// textView的字体大小

		for (LongTermTagBean tag : allTags) {
			int tagStrSize = tag.getDesc().length();

			/**
			 * 一个标签tag所占的宽度
			 */
			int tagWidth = 2 * tagMargin + tagMargin + 2 * tagPadding
					+ tagStrSize * BaseUtils.sp2px(getActivity(), fontSp)
					+ deleteIconWidth;
			tag.setTakeUpWidth(tagWidth);
			tag.setMargin(tagMargin);
			System.out.println(tag.getDesc() + " " + tag.getTakeUpWidth());
		}

		int p = 0;// 位置
		int remainWidth = wrapperWidth;
		String teamStr = "";
		// Example: with a 300 px row and three 124 px tags, the string becomes "0" and then "0,1"
		// (52 px left). Tag 2 does not fit, so the result is "0,1;2". An oversized tag starts its
		// own row and leaves remainWidth negative, which pushes the next tag to a new row too.
		while (p < allTags.size()) {
			if (remainWidth < allTags.get(p).getTakeUpWidth()) {
				teamStr += ";" + p;
				remainWidth = wrapperWidth - allTags.get(p).getTakeUpWidth();
			} else {
				if (teamStr.equals("")) {
					teamStr += "" + p;
				} else {
					teamStr += "," + p;
				}
				remainWidth -= allTags.get(p).getTakeUpWidth();
			}
			p++;
		}

		// An empty list gives [""], which adds one row with no tags. A first tag wider than the
		// row gives a leading ";" and an empty first team. The empty-position check below skips
		// those empty positions.
		String[] teams = teamStr.split(";");
		for (String team : teams) {
			LinearLayout innnerLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			innnerLayout.setLayoutParams(layoutParams);
			innnerLayout.setOrientation(LinearLayout.HORIZONTAL);
			innnerLayout.setPadding(0, 10, 0, 10);
			String[] positionArray = team.split(",");
			for (String position : positionArray) {
				if (TextUtils.isEmpty(position)) {
					continue;
				}
				int pTemp = Integer.valueOf(position);
				final LongTermTagBean tag = allTags.get(pTemp);

				RelativeLayout rLayout = new RelativeLayout(getActivity());
				rLayout.setTag(tag);
				// The holder's width excludes the left and right margins, which are applied as
				// layout margins. Its tag object lets click listeners find the bean from a child
				// view's parent.
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
						tag.getTakeUpWidth() - 2 * tag.getMargin(),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lParams.leftMargin = tag.getMargin();
				lParams.rightMargin = tag.getMargin();
				rLayout.setLayoutParams(lParams);

				TextView textView = new TextView(getActivity());
				// The text is narrower by the icon width and pushed down by the same amount. This
				// leaves the top-right corner free for the delete icon, which is twice that size.
				RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
						tag.getTakeUpWidth() - 2 * tag.getMargin()
								- deleteIconWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
				int paddingTop = BaseUtils.dp2px(getActivity(), 5);
				textView.setPadding(0, paddingTop, 0, paddingTop);
				textLayoutParams.rightMargin = tag.getMargin();
				textLayoutParams.topMargin = deleteIconWidth;
				textView.setGravity(Gravity.CENTER);
				textView.setText(tag.getDesc());
				textView.setLayoutParams(textLayoutParams);

				if (isInDeleteMode()) {
					textView.startAnimation(shake);
				} else {
					textView.clearAnimation();
				}

				if (tag.isChecked()) {
					textView.setTextColor(getResources().getColor(R.color.white));
					textView.setBackgroundResource(R.drawable.bg_round_green_fill);
				} else {
					textView.setTextColor(getResources().getColor(
							R.color.msg_text));
					textView.setBackgroundResource(R.drawable.bg_round_cccccc_stroke);
				}
				textView.setClickable(true);
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Every flag is cleared first, so the toggle below always sets the clicked
						// tag to checked. This gives single selection, and clicking a selected tag
						// keeps it selected.
						for (LongTermTagBean bean : allTags) {
							bean.setChecked(false);
						}
						RelativeLayout tagParentLayout = (RelativeLayout) v
								.getParent();
						LongTermTagBean tag = (LongTermTagBean) tagParentLayout
								.getTag();

						tag.setChecked(!tag.isChecked() ? true : false);
						initAllTags();
					}
				});

				ImageView imageView = new ImageView(getActivity());
				imageView.setImageResource(R.drawable.tag_delete);
				// The icon is aligned to the holder's top-right corner so it overlaps the text's
				// upper edge.
				RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
						2 * deleteIconWidth, 2 * deleteIconWidth);
				imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				imageView.setLayoutParams(imgParams);
				imageView.setClickable(true);

				if (isInDeleteMode()) {
					imageView.startAnimation(shake);
				} else {
					imageView.clearAnimation();
				}

				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final RelativeLayout layout = (RelativeLayout) v
								.getParent();
						final LongTermTagBean tag = (LongTermTagBean) layout
								.getTag();

						new Thread(new Runnable() {

							@Override
							public void run() {
								// The tag is removed locally only after the server reports
								// success. A failure leaves the list unchanged and shows the
								// server's message.
								final BaseResult result = HttpFactory
										.getInstance().deleteLongTermTag(
												parentActivity,
												tag.getDescriptionId());

								// The screen may have been left meanwhile: the activity taken when the
								// view was made posts, and a detached fragment drops the result.
								parentActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (getActivity() == null) {
											return;
										}
										if (result.isSuccess()) {
											allTags.remove(tag);
											// Deleting the last personal tag ends delete mode,
											// because no deletable tag is left.
											if (!hasPersonalTags()) {
												if (allTags != null) {
													for (LongTermTagBean bean : allTags) {
														bean.setInDeleteMode(false);
													}
												}
												cancelBtn
														.setVisibility(View.GONE);
											}
											initAllTags();
										} else {
											Toast.makeText(getActivity(),
													result.getErrMsg(),
													Toast.LENGTH_SHORT).show();
										}
									}
								});
							}
						}).start();
					}
				});

				// Default tags never get an icon. Personal tags keep an invisible one outside
				// delete mode, so their layout does not shift when delete mode toggles.
				if (tag.isInDeleteMode() && !tag.isDefault()) {
					imageView.setVisibility(View.VISIBLE);
				} else {
					imageView.setVisibility(View.INVISIBLE);
				}

				rLayout.addView(textView);
				if (!tag.isDefault())
					rLayout.addView(imageView);

				innnerLayout.addView(rLayout);
			}

			totalTagWrapperLayout.addView(innnerLayout);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addTagBtn:
			// Adding a tag first leaves delete mode, so the new tag and the existing ones are
			// drawn normally.
			for (LongTermTagBean bean : allTags) {
				bean.setInDeleteMode(false);
			}
			cancelBtn.setVisibility(View.GONE);
			initAllTags();

			dialog = new AlertDialog(getActivity()).setDisplayMsg("添加您的长期兼职说明",
					"", true);
			final EditText et = dialog.getEditText0();
			et.setHint("语言尽量简洁，例：每周工作3天");
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			et.setSingleLine(false);
			et.setLines(2);
			et.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Replacing the text calls this watcher again, but the length is then exactly
					// 12, so it does not loop. The cursor is moved to the end of the cut text.
					if (s.length() > 12) {
						et.setText(s.subSequence(0, 12));
						et.setSelection(12);
						Toast.makeText(getActivity(),
								"最多只能输入12个字符", Toast.LENGTH_SHORT).show();
					}
				}
			});
			dialog.setNegative("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setPositive("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final String desc = et.getText().toString();
					// Blank or whitespace-only text is rejected. The duplicate check below
					// compares exact text, so case or spacing differences count as new.
					if (BaseUtils.isEmptyTrim(desc)) {
						Toast.makeText(getActivity(),
								"长期兼职说明不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					boolean flag = false;

					for (LongTermTagBean bean : allTags) {
						if (bean.getDesc().equals(desc)) {
							flag = true;
							break;
						}
					}

					if (flag) {
						Toast.makeText(getActivity(),
								"已存在该兼职说明", Toast.LENGTH_SHORT).show();
						return;
					}

					new Thread(new Runnable() {

						@Override
						public void run() {
							final BaseResult result = HttpFactory.getInstance()
									.addLongTermTag(parentActivity, desc);
							if (result.isSuccess()) {

								// The new bean takes its id from the server's descriptionId field,
								// which the delete request sends later.
								LongTermTagBean bean = new LongTermTagBean();
								bean.setDesc(desc);
								bean.setDescriptionId(result
										.getAsJsonObject().getLongValue(
												"descriptionId"));

								allTags.add(bean);
								parentActivity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (getActivity() == null) {
											return;
										}
										editBtn.setVisibility(View.VISIBLE);
										initAllTags();

									}
								});

							} else {
								parentActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (getActivity() == null) {
											return;
										}
										Toast.makeText(getActivity(),
												result.getErrMsg(),
												Toast.LENGTH_SHORT).show();
									}
								});
							}

							// The dialog is dismissed after the request whether it succeeded or
							// failed.
							dialog.dismiss();
						}
					}).start();
				}
			});
			dialog.show();
			break;
		case R.id.editBtn:
			// Entering delete mode flags every tag, default ones included. The icon rule in
			// initAllTags still keeps default tags undeletable.
			if (!isInDeleteMode()) {
				for (LongTermTagBean bean : allTags) {
					bean.setInDeleteMode(true);
				}
				initAllTags();
				editBtn.setVisibility(View.GONE);
				cancelBtn.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.cancelBtn:
			if (isInDeleteMode()) {
				for (LongTermTagBean bean : allTags) {
					bean.setInDeleteMode(false);
				}
				initAllTags();
				cancelBtn.setVisibility(View.GONE);
				// After leaving delete mode, the edit button reappears only if there is a personal
				// tag left to delete.
				if (hasPersonalTags()) {
					editBtn.setVisibility(View.VISIBLE);
				} else {
					editBtn.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Delete mode is not stored separately: it holds when any tag is flagged. An empty list counts
	 * as not in delete mode.
	 */
	private boolean isInDeleteMode() {
		boolean flag = false;
		for (LongTermTagBean bean : allTags) {
			if (bean.isInDeleteMode()) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Returns true as soon as one non-default tag is found. An empty or null list gives false.
	 */
	private boolean hasPersonalTags() {
		boolean flag = false;
		if (allTags != null) {
			for (LongTermTagBean bean : allTags) {
				if (!bean.isDefault()) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	public List<LongTermTagBean> getAllTags() {
		return allTags;
	}

}
