/*
 * Lets the operator take up to five photos with the system camera, add a remark, and hand the file
 * paths and remark back to the previous fragment. Photos are held in a LinkedList whose last entry
 * is always a placeholder item with file path "T" and an add-photo icon; real photos are always
 * inserted at the front, so the placeholder stays last. Tapping the placeholder starts the camera,
 * and tapping a photo asks whether to delete it. Saving or going back calls backResult, which
 * collects every path except the placeholder, recycles the bitmaps and passes the result on in a
 * Bundle.
 */
package com.pelvaro.netpda.activity.fragment.busi.problem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.BaseFragment;
import com.pelvaro.netpda.adapter.PhotoAdapter;
import com.pelvaro.netpda.entity.PhotoItem;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.BitmapUtil;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.FileUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.OnBackClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

@SuppressLint("ValidFragment")
public class TakePhotoFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Bundle keys under which backResult returns the photo paths and the remark text; "tag" is set
	 * to TAKE_PHOTO_TAG so the receiver can tell where the result came from.
	 */
	public static final String PHOTO_LIST = "photo_list";
	public static final String REMARK = "remark";
	public static final String TAKE_PHOTO_TAG = "TakePhotoFragment";
	private static final int TAKE_PHOTO_REQUEST_CODE = 1;
	private GridView photoGridView;
	private EditText remarkEditText;
	/**
	 * The photo chosen by the last tap; it is set when the delete dialog opens and cleared when
	 * the dialog closes or the preview is dismissed.
	 */
	private PhotoItem preview = null;
	private PhotoAdapter mAdapter;
	/**
	 * Path of the photo currently being taken, kept so onActivityResult can find the file the
	 * camera wrote.
	 */
	private String filePath;
	private ImageView imageView;
	private LinearLayout mLayout;
	private String remarkString;
	private LinkedList<PhotoItem> datas;

	public TakePhotoFragment(ArrayList<String> photoList) {
		this(photoList, null);
	}

	public TakePhotoFragment(ArrayList<String> photoList, String remark) {
		this.remarkString = remark;
		datas = new LinkedList<PhotoItem>();
		PhotoItem photoItem = new PhotoItem();
		// "T" marks the placeholder entry; onItemClick and backResult both depend on it being the
		// last item in the list.
		photoItem.setFilePath("T");
		Bitmap defaultBitmap = BitmapFactory.decodeResource(AneApplication.app.getResources(), R.drawable.add_photo);
		photoItem.setPic(defaultBitmap);
		datas.add(photoItem);

		if (photoList != null && photoList.size() > 0) {
			// Walking the list backwards with addFirst keeps the original order: for ["a", "b"],
			// "b" is added first giving [b, T], then "a" gives [a, b, T]. Paths whose files no
			// longer exist are skipped.
			for (int i = photoList.size() - 1; i >= 0; i--) {
				PhotoItem item = new PhotoItem();
				String path = photoList.get(i);
				if (FileUtil.isFileExist(path)) {
					item.setFilePath(path);
					Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
					item.setPic(bitmap);
					datas.addFirst(item);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.take_photo_layout, container, false);
		initView(view);
		initListener();
		return view;
	}

	private void initView(View view) {
		mLayout = (LinearLayout) view.findViewById(R.id.photo_layout);
		remarkEditText = (EditText) view.findViewById(R.id.edit_remark);
		photoGridView = (GridView) view.findViewById(R.id.grid_photo_list);
		imageView = (ImageView) view.findViewById(R.id.iv_photo);
		mAdapter = new PhotoAdapter(mActivity, datas);
		photoGridView.setAdapter(mAdapter);
		// When no earlier photos were passed in, only the placeholder is present and the camera
		// opens straight away.
		if (datas.size() == 1) {
			takePhoto();
		}
		if (StringUtil.isNotEmpty(remarkString)) {
			remarkEditText.setText(remarkString);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("拍照");
		// 处理放大后的图片返回的情况
		if (preview != null) {
			imageView.setImageBitmap(preview.getPic());
			imageView.setVisibility(View.VISIBLE);
			mLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void recoverAssistButton() {
		super.recoverAssistButton();
		Button assistButton = getAssistButton();
		assistButton.setText("保存");
		assistButton.setVisibility(View.VISIBLE);
		assistButton.setOnClickListener(this);
	}

	@Override
	public void assist() {

	}

	private void initListener() {
		photoGridView.setOnItemClickListener(this);
		imageView.setOnClickListener(this);
	}

	private void takePhoto() {
		String path = FileUtil.SDPATH + "AneKySite/img";

		if (FileUtil.makeDirs(path)) {
			// Names are built from the time to the second, for example "ANE20240101120000.jpg", so
			// two photos taken in the same second get the same file name.
			String filename = "ANE" + DateUtil.dateFormat(new Date(), "yyyyMMddHHmmss") + ".jpg";
			filePath = path + FileUtil.SEP + filename;
			File file = new File(path, filename);
			AppCommonTools.showToast(mActivity, "正在启动摄像头...");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this file, so the result is read from filePath
			// rather than from the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
		} else {
			AppCommonTools.showLazzToast(mActivity, "无法创建目录");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
			// A cancelled capture, or one that wrote no file, adds nothing to the list.
			if (resultCode == Activity.RESULT_OK && FileUtil.isFileExist(filePath)) {
				Bitmap bitmap = BitmapUtil.getSmallBitmap(filePath);
				PhotoItem item = new PhotoItem();
				item.setFilePath(filePath);
				item.setPic(bitmap);
				// New photos go to the front, which keeps the placeholder last and shows the
				// newest photo first.
				datas.addFirst(item);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoItem item = mAdapter.getItem(position);
		if ("T".equals(item.getFilePath())) {
			// Six items means five photos plus the placeholder, which is the limit.
			if (mAdapter.getCount() == 6) {
				AppCommonTools.showLazzToast(mActivity, "照片不能超过5张");
			} else {
				takePhoto();
			}
		} else {
			preview = item;
			AppCommonTools.showDialog(mActivity, "提示", "确定删除照片吗?", new OnBackClickListener() {
				@Override
				public void onBackClickListener(boolean isOK) {
					if (isOK) {
						Bitmap pic = preview.getPic();
						if (pic != null) {
							// The bitmap is recycled before removing the item, so it must not be
							// displayed again after this point.
							pic.recycle();
						}
						System.gc();
						datas.remove(preview);
						mAdapter.notifyDataSetChanged();
					}
					// Cleared on both confirm and cancel, so a later assist-button press goes to
					// backResult instead of deleting.
					preview = null;
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the full-size image closes the preview and restores the grid and the "保存" label.
		if (v.equals(imageView)) {
			imageView.setVisibility(View.GONE);
			mLayout.setVisibility(View.VISIBLE);
			preview = null;
			getAssistButton().setText("保存");
		} else if (v.getId() == R.id.btn_assist) {
			// While a preview is open, the assist button removes that photo instead of saving,
			// then hides itself.
			if (preview != null) {
				imageView.setVisibility(View.GONE);
				mLayout.setVisibility(View.VISIBLE);
				datas.remove(preview);
				mAdapter.notifyDataSetChanged();
				preview = null;
				Button assistButton = getAssistButton();
				assistButton.setVisibility(View.GONE);
			} else {
				backResult();
			}
		}
	}

	private void backResult() {
		Bundle bundle = new Bundle();
		bundle.putString("tag", TAKE_PHOTO_TAG);
		ArrayList<String> picList = null;
		try {
			picList = new ArrayList<String>();
			// The loop stops one short of the end to leave out the placeholder, which is always
			// last. Each bitmap is recycled after its path is collected.
			for (int i = 0; i < datas.size() - 1; i++) {
				picList.add(datas.get(i).getFilePath());
				Bitmap bitmap = datas.get(i).getPic();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			datas.clear();
			System.gc();
			// After this the fragment holds no photo list; it is only meant to run as the fragment
			// is left.
			datas = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		bundle.putStringArrayList(PHOTO_LIST, picList);
		bundle.putString(REMARK, remarkEditText.getText().toString());
		backPrevFragment(bundle);
	}

	@Override
	public void backPrevFragment() {
		backResult();
	}
}
