/*
 * Shows the signed-in user's profile as a form and sends edits back to the server. onCreate finds
 * the views, attaches the listeners, fills the fixed gender list and starts UserInfoLoadTask,
 * whose answer comes back through showUserInfo to fill loginInfo and the spinners. Choosing a
 * province makes ProvinceSelectedListener start a CityLoadTask that ends in showCities. saveInfo
 * copies the form into the shared loginInfo before UserInfoSaveTask sends it. pickAvatar and
 * onActivityResult copy a chosen image to a local file before AvatarUploadTask runs.
 */
package com.dravonex.merck.mod.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dravonex.common.util.StorageUtil;
import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.model.LoginInfo;
import com.dravonex.merck.model.NamedItem;
import com.dravonex.merck.util.AppPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人资料：显示并修改 AccountApi.updateInfo 发送的字段，点击头像选图上传。
 */
public class PersonalDataActivity extends BaseActivity {
	/**
	 * Request code that ties the picker started in pickAvatar to its answer in onActivityResult.
	 */
	private static final int REQUEST_PICK_AVATAR = 1;

	// 只有上传过头像后 thumb 才不为 null，updateInfo 才会发送它
	LoginInfo loginInfo = new LoginInfo();
	ImageLoader avatarLoader;
	ImageView avatarView;
	DisplayImageOptions displayOptions;

	private TextView userNameView;
	private EditText hospitalView;
	private EditText emailView;
	private EditText mobileView;
	private Spinner genderView;
	private Spinner ptitleView;
	private Spinner subjectView;
	private Spinner hospitalLevelView;
	private Spinner provinceView;
	Spinner cityView;
	private Button saveButton;
	CityLoadTask cityTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		setHeaderTitle(R.string.account_title_personal_data);
		setHeaderBack();

		// ImageLoader is a shared singleton and must be initialized before showUserInfo calls
		// displayImage on it.
		avatarLoader = ImageLoader.getInstance();
		avatarLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The default head picture stands in while loading, for an empty url and on failure, and
		// loaded avatars are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.persion_head_default)
				.showImageForEmptyUri(R.drawable.persion_head_default)
				.showImageOnFail(R.drawable.persion_head_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		hospitalView = (EditText) findViewById(R.id.et_hospital);
		emailView = (EditText) findViewById(R.id.et_email);
		mobileView = (EditText) findViewById(R.id.et_mobile);
		genderView = (Spinner) findViewById(R.id.sp_gender);
		ptitleView = (Spinner) findViewById(R.id.sp_ptitle);
		subjectView = (Spinner) findViewById(R.id.sp_subject);
		hospitalLevelView = (Spinner) findViewById(R.id.sp_hospital_level);
		provinceView = (Spinner) findViewById(R.id.sp_province);
		cityView = (Spinner) findViewById(R.id.sp_city);
		saveButton = (Button) findViewById(R.id.btn_save);

		avatarView.setOnClickListener(new AvatarClickListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));
		provinceView.setOnItemSelectedListener(new ProvinceSelectedListener(this));

		// Gender has fixed choices with ids 1 and 2, set here before loading so that selectItem in
		// showUserInfo can match the user's value.
		List<NamedItem> genders = new ArrayList<NamedItem>();
		genders.add(new NamedItem(1, "男"));
		genders.add(new NamedItem(2, "女"));
		setItems(genderView, genders);

		// Runs in the background, and the form is filled only when its answer reaches
		// showUserInfo.
		new UserInfoLoadTask(this).execute();
	}

	/**
	 * Called by UserInfoLoadTask on the UI thread with the lookup lists and the "detail" of
	 * apiuser/user-info (the same keys as the login answer).
	 */
	final void showUserInfo(JSONObject detail, List<NamedItem> ptitles, List<NamedItem> subjects,
			List<NamedItem> hospitalLevels, List<NamedItem> provinces) {
		loginInfo.userName = detail.optString("user_name");
		// updateInfo 也发送密码，用登录时保存的密码
		loginInfo.password = AppPrefs.sharedPreferences.getString("user_password", null);
		loginInfo.gender = detail.optLong("gender");
		loginInfo.province = detail.optLong("province_id");
		loginInfo.city = detail.optLong("city_id");
		loginInfo.subject = detail.optLong("subject");
		loginInfo.hospitalLevel = detail.optLong("hospital_level");
		loginInfo.hospital = detail.optString("hospital");
		loginInfo.ptitle = detail.optLong("ptitle_id");
		loginInfo.email = detail.optString("email");
		loginInfo.mobile = detail.optString("mobile");

		String thumb = detail.optString("thumb");
		// An empty thumb skips the load and leaves avatarView as the layout draws it.
		if (thumb.length() > 0) {
			avatarLoader.displayImage(thumb, avatarView, displayOptions);
		}
		userNameView.setText(loginInfo.userName);
		hospitalView.setText(loginInfo.hospital);
		emailView.setText(loginInfo.email);
		mobileView.setText(loginInfo.mobile);
		// Each setItems installs a new adapter, so the matching selectItem must come after it;
		// e.g. gender 2 is found at index 1 of the ids [1, 2] and selected there.
		selectItem(genderView, loginInfo.gender);
		setItems(ptitleView, ptitles);
		selectItem(ptitleView, loginInfo.ptitle);
		setItems(subjectView, subjects);
		selectItem(subjectView, loginInfo.subject);
		setItems(hospitalLevelView, hospitalLevels);
		selectItem(hospitalLevelView, loginInfo.hospitalLevel);
		// 选中省份后 ProvinceSelectedListener 加载其城市
		setItems(provinceView, provinces);
		selectItem(provinceView, loginInfo.province);
		// Enabled only after loginInfo is filled, so a save sends the loaded userName and password
		// along with the edited fields.
		saveButton.setEnabled(true);
	}

	/**
	 * Called by CityLoadTask; the user's city stays selected while its province is chosen.
	 */
	final void showCities(List<NamedItem> cities) {
		// A new adapter starts at the first city, so when loginInfo.city is not in this list, e.g.
		// after the user picks another province, that first city stays selected.
		setItems(cityView, cities);
		selectItem(cityView, loginInfo.city);
	}

	/**
	 * Copies the form into loginInfo and sends it.
	 */
	final void saveInfo() {
		// Texts are trimmed, and spinner ids fall back to the loaded values through selectedId
		// when a list has no selection.
		loginInfo.hospital = hospitalView.getText().toString().trim();
		loginInfo.email = emailView.getText().toString().trim();
		loginInfo.mobile = mobileView.getText().toString().trim();
		loginInfo.gender = selectedId(genderView, loginInfo.gender);
		loginInfo.ptitle = selectedId(ptitleView, loginInfo.ptitle);
		loginInfo.subject = selectedId(subjectView, loginInfo.subject);
		loginInfo.hospitalLevel = selectedId(hospitalLevelView, loginInfo.hospitalLevel);
		loginInfo.province = selectedId(provinceView, loginInfo.province);
		loginInfo.city = selectedId(cityView, loginInfo.city);
		// The task reads loginInfo on its own thread, so every field must be written before
		// execute.
		new UserInfoSaveTask(this).execute();
	}

	final void pickAvatar() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK_AVATAR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			// AvatarUploadTask 上传固定的 face.jpg
			try {
				// Any failure opening or copying the image shows its message and returns before
				// the upload starts.
				copyToFile(data.getData(), new File(StorageUtil.getAppDir() + "/face.jpg"));
			} catch (Exception ex) {
				showToast(ex.getMessage());
				return;
			}
			new AvatarUploadTask(this).execute();
		}
	}

	/**
	 * Streams the content behind uri into file in 8192-byte chunks, replacing what the file held;
	 * e.g. a 20000-byte image is written as 8192, 8192 and 3616 bytes. Both streams are closed in
	 * finally, and out stays null when the file could not be opened.
	 */
	private void copyToFile(Uri uri, File file) throws Exception {
		InputStream in = getContentResolver().openInputStream(uri);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Rows are shown with each NamedItem's toString, and setting a new adapter moves the selection
	 * to the first row.
	 */
	private void setItems(Spinner spinner, List<NamedItem> items) {
		ArrayAdapter<NamedItem> adapter = new ArrayAdapter<NamedItem>(this,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * Scans rows in order and selects the first whose id matches; with no match the selection is
	 * left as it was.
	 */
	private static void selectItem(Spinner spinner, long id) {
		SpinnerAdapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((NamedItem) adapter.getItem(i)).id == id) {
				spinner.setSelection(i);
				return;
			}
		}
	}

	/**
	 * An empty list keeps the old value.
	 */
	private static long selectedId(Spinner spinner, long oldId) {
		// getSelectedItem is also null when no adapter has been set, e.g. the city spinner before
		// any city list arrives.
		NamedItem item = (NamedItem) spinner.getSelectedItem();
		return item == null ? oldId : item.id;
	}
}
