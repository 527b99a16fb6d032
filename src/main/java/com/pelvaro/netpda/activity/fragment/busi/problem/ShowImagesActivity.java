/*
 * Full-screen image viewer that reads a list of image URLs from the "images" intent extra and
 * pages through them in a PicGallery. Images are loaded through Universal Image Loader, cached in
 * memory only, with placeholder and failure images. A non-cancellable progress dialog opens after
 * the adapter is set and is closed when the first image finishes, fails or is cancelled. Screen
 * size is kept in static fields, so other code can read it without a reference to the activity.
 */
package com.pelvaro.netpda.activity.fragment.busi.problem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.view.MyImageView;
import com.pelvaro.netpda.view.PicGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ShowImagesActivity extends Activity {

	/**
	 * 屏幕宽
	 */
	public static int screenWidth = 0;
	/**
	 * 屏幕高
	 */
	public static int screenHeight = 0;
	/**
	 * 放图片的容器
	 */
	private PicGallery gallery;
	/**
	 * 网址集合
	 */
	private List<String> urls;

	ImageAdapter adapter;

	/**
	 * 关闭图片
	 */
	ImageButton imageBtn;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, so this comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_images_layout);
		init();
	}

	private void init() {
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		gallery = (PicGallery) findViewById(R.id.gallery);
		urls = getIntent().getStringArrayListExtra("images");
		imageBtn = (ImageButton) findViewById(R.id.close_btn);
		imageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowImagesActivity.this.finish();
			}
		});

		// Both a missing extra and an empty list end the activity at once with an error toast, so
		// the adapter is only built when there is at least one URL.
		if (urls == null || urls.size() == 0) {
			// 显示错误提示信息
			AppCommonTools.showToastWithErrorSound(this, "图片查看出错");
			finish();
		} else {
			adapter = new ImageAdapter(this, urls);
			gallery.setAdapter(adapter);
			showDialog();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared ImageLoader, so loads still running for this gallery are dropped when
		// the viewer closes.
		ImageLoader.getInstance().stop();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	ProgressDialog pDialog;

	public void showDialog() {
		// init runs on the UI thread, so runOnUiThread runs this block at once rather than posting
		// it for later.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pDialog = new ProgressDialog(ShowImagesActivity.this);
				// 设置进度条风格，风格为圆形，旋转的
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// 设置ProgressDialog 标题
				pDialog.setTitle(R.string.prompt);
				// 设置ProgressDialog 提示信息
				pDialog.setMessage("玩命加载中。。。");
				// 设置ProgressDialog 是否可以按退回按键取消
				pDialog.setCancelable(false);
				// 让ProgressDialog显示
				pDialog.show();
			}
		});

	}

	public void cancelDialog() {
		// Safe to call when the dialog was never created or is already closed, which matters
		// because several callbacks for the first image may call it.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	public class ImageAdapter extends BaseAdapter {

		private Context context;
		List<String> urls;
		DisplayImageOptions options;

		public ImageAdapter(Context context, List<String> urls) {
			this.context = context;
			this.urls = urls;
			// Images are cached in memory but not on disk; the failure image is used both for
			// empty URIs and failed loads.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.loading_bg)// 显示加载的图片
					.showImageForEmptyUri(R.drawable.image_fail)
					.showImageOnFail(R.drawable.image_fail)// 加载失败显示的图片
					.cacheInMemory(true)// 缓存到内存中
					.cacheOnDisc(false)// 不缓存到sdcard中
					.build();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getCount() {
			return urls != null ? urls.size() : 0;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			MyImageView imageView;
			// Reused views are cast straight to MyImageView, because this adapter only ever
			// creates MyImageView instances.
			if (convertView == null) {
				imageView = new MyImageView(context);
			} else {
				imageView = (MyImageView) convertView;
			}
			loadImageByVolley(imageView, urls.get(position), position);
			return imageView;
		}

		private void loadImageByVolley(final MyImageView _myImageView,
				String url, final int position) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(url, _myImageView, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// Only the first image controls the progress dialog, so it closes as
							// soon as the first page has an outcome, even while the others are
							// still loading.
							if (position == 0) {
								cancelDialog();
							}
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// Positions are shown from 1, for example position 2 shows "图3-加载完成".
							AppCommonTools.showToast(context,
									"图" + (position + 1) + "-加载完成");

							if (position == 0) {
								cancelDialog();
							}

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							if (position == 0) {
								cancelDialog();
							}

						}
					});
		}
	}

}
