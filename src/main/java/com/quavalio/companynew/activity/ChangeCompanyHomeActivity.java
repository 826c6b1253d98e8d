/*
 * Lets the user edit a company's home page: its logo, its introduction text and a grid of gallery
 * pictures, all first read from the launching intent's extras. Tapping the logo or the grid's "+"
 * cell opens a bottom popup to take a photo or pick one. onActivityResult then compresses the
 * picture, saves it to a timestamped file and uploads it on a worker thread, updating the UI
 * through runOnUiThread, and for gallery pictures through mHandler after a delay. Tapping an
 * uploaded gallery cell offers a full-size viewer or deletion on the server. allCompanyImage is
 * shared by the adapter, the upload and delete callbacks and onDestroy; in it, type 1 marks an
 * uploaded picture and type 3 the "+" cell.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.CompanyImage;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.constant.RequestCodeUtils;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.FileUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhotoUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 *修改公司主页
 */
public class ChangeCompanyHomeActivity extends BaseActivity
{
	private String TAG = "ChangeCompanyHomeActivity";
	private View view; // 当前布局
	private RelativeLayout logo_layout; // 公司LOGO布局
	private ImageView company_logo; // 公司LOGO
	private LinearLayout intro_layout; // 公司介绍布局
	private TextView company_intro; // 公司介绍
	private MyGridView company_images; // 公司风采

	/**
	 * Both are replaced by intent extras in setupUI and may become null there; initView turns a
	 * null introduction into "".
	 */
	private String logo = ""; // 公司Logo
	private String introduction = ""; // 公司介绍
	/**
	 * Replaced by the list from the intent in setupUI and rebuilt wholesale after each gallery
	 * upload. Holds at most one type 3 entry, and only as its last element.
	 */
	private List<CompanyImage> allCompanyImage = new ArrayList<CompanyImage>(); // 公司风采
	/**
	 * The adapter reads the allCompanyImage field on every call, so it sees a reassigned list as
	 * soon as the grid is given an adapter again.
	 */
	private ImageAdapter adapter = new ImageAdapter();
	/**
	 * Shared by the add-picture popup and the per-picture popup; dissmisspopwindow dismisses
	 * whichever was created last.
	 */
	private PopupWindow mPopupWindow; // pop
	/**
	 * Recomputed by every addImage call before either popup button can be pressed.
	 */
	private Uri mOutPutFileUri; // 拍照输出路径
	/**
	 * Holds the camera output path; for a gallery pick, onActivityResult overwrites it with the
	 * resolved path. Used by both the logo and the gallery uploads.
	 */
	private String tempLogoBitmapPath = ""; // 拍照之后图片保存地址
	/**
	 * Kept as fields so a success callback can show logoBitmap without reloading it, and so
	 * onDestroy can recycle both.
	 */
	private Bitmap logoBitmap, imgBitmap; // 压缩后的LOGO图片 do:拍照 / 从相册中选取
	/**
	 * Set by addImage and never cleared, so onActivityResult picks the upload branch from
	 * whichever popup was opened last.
	 */
	private int TOP_OR_SCENERY; // 判断添加的图片是LOGO(1) / 风采(2)

	@Override
	public void setupUI(Bundle savedInstanceState)
	{

		// The caller must supply allCompanyImage, since size() is called on it a few lines below.
		Intent data = getIntent();
		logo = data.getStringExtra("logo");
		// 公司Logo
		introduction = data.getStringExtra("introduction");
		// 公司介绍
		allCompanyImage = (List<CompanyImage>) data.getSerializableExtra("allCompanyImage");
		// 公司风采
		Log.v(TAG, "logo  " + logo);
		Log.v(TAG, "introduction  " + introduction);
		Log.v(TAG, "allCompanyImage  " + allCompanyImage.size());
		String imagepath = "";

		// Marks every incoming entry as uploaded, so the adapter loads it from the network and a
		// tap opens the view/delete popup.
		for (int i = 0; i < allCompanyImage.size(); i++)
		{
			allCompanyImage.get(i).setType(1);// 1: 已上传的图片
		}
		// Caps the gallery at 8 pictures: with 5 pictures a "+" cell is appended, giving 6 cells;
		// with 8 none is appended, so the grid offers no way to add more.
		if (allCompanyImage.size() < 8)
		{
			// 公司风采 小于 8 在后面添加一个 “+”
			CompanyImage image3 = new CompanyImage(1L, imagepath, imagepath);
			image3.setType(3);// 多添加一个添加图片
			allCompanyImage.add(image3);
		}
		// 获取需要的数据 end
		view = LayoutInflater.from(this).inflate(R.layout.activity_change_company_home, null);
		setContentView(view);
		setTitle("修改公司资料");
		setRightGone();
		initView();
	}

	private void initView()
	{
		logo_layout = (RelativeLayout) view.findViewById(R.id.logo_layout);
		company_logo = (ImageView) view.findViewById(R.id.company_logo);
		intro_layout = (LinearLayout) view.findViewById(R.id.intro_layout);
		company_intro = (TextView) view.findViewById(R.id.company_intro);
		company_images = (MyGridView) view.findViewById(R.id.company_images);

		// With no logo the layout's own image stays.
		if (!TextUtils.isEmpty(logo))
		{
			ImageLoader.getInstance().displayImage(logo, company_logo);
		}
		// A missing introduction becomes "" so that "" rather than null is what base_back_bottom
		// returns, while the label shows a tap-to-fill prompt.
		if (TextUtils.isEmpty(introduction))
		{
			introduction = "";
			company_intro.setText("点击填写");
		} else
		{
			company_intro.setText(introduction);
		}
		company_images.setAdapter(adapter);

		logo_layout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 添加公司LOGO
				addImage(1);
			}
		});
		intro_layout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 修改公司介绍
				ActivityUtil.changeIntroduce(ChangeCompanyHomeActivity.this, introduction);
			}
		});
	}

	/**
	 * POP 选择照片 消失
	 */
	private void dissmisspopwindow()
	{
		// No popup exists until addImage or a picture tap has run.
		if (mPopupWindow != null)
		{
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 添加图片
	 */
	private void addImage(int TOP_OR_SCENERY)
	{
		// Recorded before the popup opens because onActivityResult has only the request code,
		// which tells camera from gallery but not logo from gallery picture.
		this.TOP_OR_SCENERY = TOP_OR_SCENERY;
		View popupView = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
		mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		TextView choicepicpopwindow_camera = (TextView) popupView.findViewById(R.id.choicepicpopwindow_camera);
		choicepicpopwindow_camera.setText("拍照");
		TextView choicepicpopwindow_photo = (TextView) popupView.findViewById(R.id.choicepicpopwindow_photo);
		choicepicpopwindow_photo.setText("从相册中选择");
		TextView choicepicpopwindow_cancel = (TextView) popupView.findViewById(R.id.choicepicpopwindow_cancel);
		// The popup fills the screen, so a tap on the backdrop outside the buttons dismisses it.
		popupView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dissmisspopwindow();
			}
		});

		// 点击返回,取消选择图片
		choicepicpopwindow_cancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dissmisspopwindow();
			}
		});

		// Fixed file name, so each camera shot overwrites the previous one; the file is resolved
		// here so both buttons share mOutPutFileUri.
		File file = PhotoUtil.getImageFile(this, "tempimg.png");
		tempLogoBitmapPath = file.getAbsolutePath();
		mOutPutFileUri = Uri.fromFile(file);

		// 点击拍照
		choicepicpopwindow_camera.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dissmisspopwindow();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
				intent.putExtra("return-data", true);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
				intent.putExtra("noFaceDetection", true);
				// Request code 0 means camera: onActivityResult reads the file at
				// tempLogoBitmapPath for any code other than 1.
				startActivityForResult(intent, 0);
			}
		});

		// 点击选择照片
		choicepicpopwindow_photo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dissmisspopwindow();
				Intent intent_logo = new Intent();
				// 设置文件类型
				intent_logo.setType("image/*");
				intent_logo.setAction(Intent.ACTION_GET_CONTENT);
				intent_logo.putExtra("return-data", true);
				intent_logo.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
				intent_logo.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
				// Request code 1 means gallery: onActivityResult resolves the picked file through
				// PhotoUtil.GetPhotoPath.
				startActivityForResult(intent_logo, 1);
			}
		});

		// Semi-transparent black backdrop, shown at the bottom of the activity's root view.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data)
	{
		// Logo branch; the gallery branch below is chosen the same way, and the introduction
		// branch further down is independent of TOP_OR_SCENERY.
		if (resultCode == RESULT_OK && TOP_OR_SCENERY == 1)
		{
			// 实现上传公司LOGO
			try
			{
				if (requestCode == 1)
				{
					// 处理相册中图片
					tempLogoBitmapPath = PhotoUtil.GetPhotoPath(this, data);
				}
				// The logo is compressed with 360 by 360 (180 * 2) as the bounds passed to
				// CompresPhoto.
				logoBitmap = PhotoUtil.CompresPhoto(tempLogoBitmapPath, 180 * 2, 180 * 2);
				// The millisecond time prefix keeps each saved file distinct, e.g. a time of 12345
				// gives 12345temp.png.
				long nowtime = (new Date()).getTime();
				File file = FileUtil.saveBitmap(this, logoBitmap, nowtime + "temp.png");
				// If saving fails, nothing is uploaded and no message is shown.
				if (file != null)
				{
					final String logobitmappath = file.getAbsolutePath();
					// The network is checked only after compressing and saving, and returns before
					// the loading dialog appears.
					if (!BaseUtils.isNetWork(getApplicationContext()))
					{
						showToast("请检查您的网络");
						return;
					}
					showLoading2("正在修改公司LOGO");
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							// 多线程上传LOGO到服务器
							final BaseResult mode = HttpFactory.getInstance().resetCompanyLogo(ChangeCompanyHomeActivity.this,logobitmappath);
							// 上传完成成功后 刷新UI
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									dismissProgressDialog();
									if (mode == null) {
										showToast("与服务器失去连接");
									} else {
										// The server's message is shown whether or not the call
										// succeeded.
										showToast(mode.getErrMsg());
										if (mode.isSuccess())
										{
											// On success the local compressed bitmap is shown, and
											// logo takes the server's data, which onDestroy
											// broadcasts and stores.
											company_logo.setImageBitmap(logoBitmap);
											logo = mode.getData();
										}
									}
								}
							});
						}
					}).start();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				showToast("图片处理失败");
			}
		}
		if (resultCode == RESULT_OK && TOP_OR_SCENERY == 2)
		{
			// 实现上传公司风采
			try
			{
				if (requestCode == 1)
				{
					// 处理相册中图片
					tempLogoBitmapPath = PhotoUtil.GetPhotoPath(this, data);
				}
				// Gallery pictures are compressed with 500 by 500 (250 * 2) as the bounds.
				imgBitmap = PhotoUtil.CompresPhoto(tempLogoBitmapPath, 250 * 2, 250 * 2);
				long nowtime = (new Date()).getTime();
				File file = FileUtil.saveBitmap(this, imgBitmap, nowtime + "logo.png");
				if (file != null)
				{
					final String imgbitmappath = file.getAbsolutePath();
					if (!BaseUtils.isNetWork(getApplicationContext()))
					{
						showToast("请检查您的网络");
						return;
					}
					showLoading2("正在添加公司风采");
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							// 上传一张图片
							final BaseResult mode = HttpFactory.getInstance().setCompanyPhoto(ChangeCompanyHomeActivity.this,imgbitmappath);
							// 刷新UI
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if (mode == null) {
										dismissProgressDialog();
										showToast("与服务器失去连接");
									} else if (mode.isSuccess())
									{
										// The server returns the new picture as a list, and only
										// its first element is used.
										List<CompanyImage> imageList = mode.toArray(CompanyImage.class);
										if (BaseUtils.isEmpty(imageList))
										{
											dismissProgressDialog();
											showToast("图片上传失败");
											return;
										}
										CompanyImage image = imageList.get(0);
										image.setType(1);
										// Rebuilds the list: uploaded entries are kept, the "+" is
										// dropped, the new picture is appended and "+" is added
										// back if there are fewer than 8. With 7 pictures plus
										// "+", the result is 8 pictures and no "+".
										List<CompanyImage> tempallCompanyImage = new ArrayList<CompanyImage>();
										for (int i = 0; i < allCompanyImage.size(); i++)
										{
											if (allCompanyImage.get(i).getType() == 1)
											{
												tempallCompanyImage.add(allCompanyImage.get(i));
											}
										}
										tempallCompanyImage.add(image);
										if (tempallCompanyImage.size() < 8)
										{
											// 公司风采 小于 8 在后面添加一个 “+”
											CompanyImage image3 = new CompanyImage(1L, "", "");
											image3.setType(3);// 多添加一个添加图片
											tempallCompanyImage.add(image3);
										}
										// Only the field is replaced here; the grid redraws when
										// mHandler sets a new adapter.
										allCompanyImage = tempallCompanyImage;
										// 封装公司风采 end
										// 刷新公司风采 延时刷新
										mHandler.sendEmptyMessageDelayed(100, 2000);
									}else
									{
										dismissProgressDialog();
										showToast(mode.getErrMsg());
									}
								}
							});
						}
					}).start();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				showToast("图片处理失败");
			}
		}
		// 修改介绍
		if (requestCode == RequestCodeUtils.INTEODUCE_CODE && resultCode == RESULT_CANCELED && data != null)
		{
			introduction = data.getStringExtra("introduction");
			company_intro.setText(introduction);
		}
		// Runs for every result, whichever branch above ran.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		if (logoBitmap != null)
		{
			logoBitmap.recycle();
			logoBitmap = null;
		}
		if (imgBitmap != null)
		{
			imgBitmap.recycle();
			imgBitmap = null;
		}
		// 移除 “+”加号 不然返回  AC 上会多出一个“ + ”加号
		for (int i = 0; i < allCompanyImage.size(); i++)
		{
			if (allCompanyImage.get(i).getType() != 1)
			{
				allCompanyImage.remove(i);
			}
		}
		// Both broadcasts carry the current logo, either the original extra or the last one the
		// server returned.
		Intent data = new Intent();
		data.putExtra("allCompanyImage", (Serializable) allCompanyImage);
		data.putExtra("logo", logo);
		// 通知其他AC
		data.setAction("returncompanyimage");
		sendBroadcast(data);
		// the me tab shows the logo too
		Intent logoChanged = new Intent(Constant.UpdateHomeMeLogoBroadcast);
		logoChanged.putExtra("logo", logo);
		sendBroadcast(logoChanged);

		// The logo is stored even if it was never changed.
		UserUtil.setLogo(this, logo);
		super.onDestroy();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			// Message 100 is sent only after a successful gallery upload.
			case 100:
				// 添加图片成功 刷新数据
				dismissProgressDialog();
				showToast("图片上传成功！");
				// Setting a fresh adapter makes the grid re-read the rebuilt allCompanyImage.
				adapter = new ImageAdapter();
				company_images.setAdapter(adapter);
				break;
			}
		}
	};

	/**
	 * Builds one cell per list entry: uploaded pictures load from the network and open a
	 * view/delete popup, and any other entry shows an add icon that calls addImage(2).
	 */
	class ImageAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return allCompanyImage.size();
		}

		@Override
		public Object getItem(int position)
		{
			return allCompanyImage.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent)
		{
			// The new holder is discarded when a recycled view brings its own from the tag.
			ViewHolder viewholder = new ViewHolder();
			if (view == null)
			{
				view = LayoutInflater.from(ChangeCompanyHomeActivity.this).inflate(R.layout.changecompanyhome_img_item, null);
				viewholder.changecompanyhome_item_imageview = (ImageView) view.findViewById(R.id.changecompanyhome_item_imageview);
				view.setTag(viewholder);
			} else
			{
				viewholder = (ViewHolder) view.getTag();
			}
			CompanyImage image = allCompanyImage.get(position);
			int type = image.getType();
			String imagepath = image.getImageMin();
			if (type == 1)
			{
				// 显示网络图片
				ImageLoader.getInstance().displayImage(imagepath, viewholder.changecompanyhome_item_imageview, new ImageLoadingListener()
				{

					@Override
					public void onLoadingStarted(String arg0, View arg1)
					{
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
					{
						dismissProgressDialog();
						showToast("加载图片失败");
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2)
					{
						dismissProgressDialog();
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1)
					{
						dismissProgressDialog();
					}
				});

				viewholder.changecompanyhome_item_imageview.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(final View v)
					{
						// 弹出对话框 （大图查看 / 删除）
						View popupView = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
						mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						mPopupWindow.setFocusable(true);

						// 点击查看大图
						TextView choicepicpopwindow_camera = (TextView) popupView.findViewById(R.id.choicepicpopwindow_camera);
						choicepicpopwindow_camera.setText("查看大图");

						// 删除
						TextView choicepicpopwindow_photo = (TextView) popupView.findViewById(R.id.choicepicpopwindow_photo);
						choicepicpopwindow_photo.setText("删除");
						// 取消
						TextView choicepicpopwindow_cancel = (TextView) popupView.findViewById(R.id.choicepicpopwindow_cancel);

						popupView.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								dissmisspopwindow();
							}
						});

						// 点击取消,销毁mPopupWindow
						choicepicpopwindow_cancel.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								dissmisspopwindow();
							}
						});

						// 点击查看大图
						choicepicpopwindow_camera.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								dissmisspopwindow();
								// The viewer gets only uploaded pictures' large versions. The grid
								// position still matches its index in allimg, because the "+" cell
								// is always last.
								List<CompanyImage> allimg = new ArrayList<CompanyImage>();
								for (int i = 0; i < allCompanyImage.size(); i++)
								{
									CompanyImage image = allCompanyImage.get(i);
									if (image.getType() == 1)
									{
										allimg.add(image);
									}
								}
								String[] pic = new String[allimg.size()];
								for (int i = 0; i < allimg.size(); i++)
								{
									pic[i] = allimg.get(i).getImageMax();
								}
								Intent intent = new Intent();
								intent.setClass(ChangeCompanyHomeActivity.this, ImageActivity.class);
								intent.putExtra("pic", pic);
								intent.putExtra("index", position);
								startActivity(intent);
							}
						});

						// 点击删除
						choicepicpopwindow_photo.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								dissmisspopwindow();
								// A failed network check leaves the list unchanged.
								if (!BaseUtils.isNetWork(getApplicationContext()))
								{
									showToast("请检查您的网络");
								} else
								{
									showLoading2("正在删除公司图片");
									new Thread(new Runnable()
									{
										@Override
										public void run()
										{
											// 删除服务器的图片
											final BaseResult mode = HttpFactory.getInstance().delPhoto(ChangeCompanyHomeActivity.this,
													allCompanyImage.get(position).getCompanyImageId() + "");
											// 删除成功后大图 刷新UI
											runOnUiThread(new Runnable()
											{
												@Override
												public void run()
												{
													dismissProgressDialog();
													if (mode == null) {
														showToast("与服务器失去连接");
													} else {
														showToast(mode.getErrMsg());
														if (mode.isSuccess())
														{
															// 删除集合中的照片
															allCompanyImage.remove(position);
															// 当数组小于8个中存在一个 “ + ”
															if (allCompanyImage.size() < 8)
															{
																boolean isexistadd = false;
																for (int i = 0; i < allCompanyImage.size(); i++)
																{
																	if (allCompanyImage.get(i).getType() == 3)
																	{
																		isexistadd = true;
																		break;
																	}
																}

																if (isexistadd == false)
																{
																	// Only the type of a placeholder is read; its id is
																	// never sent, because deletion is offered only for
																	// type 1 cells.
																	CompanyImage image3 = new CompanyImage(0L, "", "");
																	image3.setType(3);// 多添加一个添加图片
																	allCompanyImage.add(image3);
																}
																adapter = new ImageAdapter();
																company_images.setAdapter(adapter);
															}
														}
													}
												}
											});
										}
									}).start();
								}
							}
						});
						mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
						mPopupWindow.showAtLocation(ChangeCompanyHomeActivity.this.view, Gravity.BOTTOM, 0, 0);
					}
				});
			} else
			{
				// Any non-uploaded entry, which here means the "+" cell, shows the add icon.
				viewholder.changecompanyhome_item_imageview.setImageResource(R.drawable.addimg_releaseparttime);
				viewholder.changecompanyhome_item_imageview.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// 添加公司风采
						addImage(2);
					}
				});
			}
			return view;
		}

		class ViewHolder
		{
			ImageView changecompanyhome_item_imageview;
		}
	}

	@Override
	public void base_back_bottom(View view)
	{
		// Only the introduction goes back as the result, using RequestCodeUtils.TO_CHANGE_COMPANY
		// as the result code; the logo and pictures reach other screens through the broadcasts in
		// onDestroy.
		Intent intent = new Intent();
		intent.putExtra("introduction", introduction);
		setResult(RequestCodeUtils.TO_CHANGE_COMPANY, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is routed to base_back_bottom so the introduction is returned; the view argument is
		// not read there.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			base_back_bottom(null);
			return true;
		}
		// Keys other than back go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
