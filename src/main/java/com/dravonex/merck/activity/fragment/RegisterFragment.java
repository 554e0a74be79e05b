/*
 * Builds the registration form and, once its views exist, fills the four choice spinners with
 * ListLoadTask. It reloads the city spinner through CityLoadTask each time a province is chosen.
 * submit gathers every field into a LoginInfo, taking selected item ids from the spinners, and
 * runs RegisterTask. The load tasks read context and the spinner fields directly, which is why
 * those fields are package-visible. parseItems is shared by both load tasks here and by the
 * account screen's city loader.
 */
package com.dravonex.merck.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseFragment;
import com.dravonex.merck.model.LoginInfo;
import com.dravonex.merck.model.NamedItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册页：填写 AccountRequest.register 发送的全部字段，下拉列表取自 CommonApi
 */
public class RegisterFragment extends BaseFragment {

	/**
	 * 返回登录页（标题栏返回按钮）
	 */
	public static final String EVENT_SHOW_LOGIN = "register_show_login";

	/**
	 * Set from getActivity in onCreateView; the tasks build their API clients from it, and
	 * setItems builds adapters from it.
	 */
	Context context;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private RadioGroup genderGroup;
	Spinner provinceSpinner;
	Spinner citySpinner;
	private EditText hospitalEdit;
	Spinner hospitalLevelSpinner;
	Spinner subjectSpinner;
	Spinner ptitleSpinner;
	private EditText emailEdit;
	private EditText mobileEdit;
	CityLoadTask cityTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assigned before any task is created, because the task constructors use it.
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_register, container, false);
		setHeaderTitle(view, getString(R.string.register_title));
		setHeaderBack(view);
		userNameEdit = (EditText) view.findViewById(R.id.et_user_name);
		passwordEdit = (EditText) view.findViewById(R.id.et_password);
		genderGroup = (RadioGroup) view.findViewById(R.id.rg_gender);
		provinceSpinner = (Spinner) view.findViewById(R.id.sp_province);
		citySpinner = (Spinner) view.findViewById(R.id.sp_city);
		hospitalEdit = (EditText) view.findViewById(R.id.et_hospital);
		hospitalLevelSpinner = (Spinner) view.findViewById(R.id.sp_hospital_level);
		subjectSpinner = (Spinner) view.findViewById(R.id.sp_subject);
		ptitleSpinner = (Spinner) view.findViewById(R.id.sp_ptitle);
		emailEdit = (EditText) view.findViewById(R.id.et_email);
		mobileEdit = (EditText) view.findViewById(R.id.et_mobile);
		Button submitButton = (Button) view.findViewById(R.id.btn_register);

		// 省份改变时重新加载城市
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));

		// Started last, after every spinner field is assigned, because its onPostExecute writes to
		// them.
		new ListLoadTask(this).execute();
		return view;
	}

	/**
	 * 把列表放入下拉框
	 */
	void setItems(Spinner spinner, List<NamedItem> items) {
		// A new adapter on each call replaces the old items; each NamedItem is shown through its
		// toString.
		ArrayAdapter<NamedItem> adapter = new ArrayAdapter<NamedItem>(context,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * 下拉框所选项的 id，未选时为 0
	 */
	static long selectedId(Spinner spinner) {
		NamedItem item = (NamedItem) spinner.getSelectedItem();
		// Returns 0 when nothing is selected, for example when a list failed to load and the
		// spinner is empty.
		return item == null ? 0 : item.id;
	}

	/**
	 * 加载某省的城市
	 */
	void loadCities(long provinceId) {
		// Cancelling the earlier load keeps its result from overwriting the newer province's
		// cities; a cancelled AsyncTask runs onCancelled instead of onPostExecute.
		if (cityTask != null) {
			cityTask.cancel(true);
		}
		cityTask = new CityLoadTask(this, provinceId);
		cityTask.execute();
	}

	/**
	 * 提交注册
	 */
	void submit() {
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.userName = userNameEdit.getText().toString().trim();
		// The password is taken untrimmed.
		loginInfo.password = passwordEdit.getText().toString();
		// 性别：1 男，2 女
		loginInfo.gender = genderGroup.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1;
		// A spinner with no selection sends 0 as its id.
		loginInfo.province = selectedId(provinceSpinner);
		loginInfo.city = selectedId(citySpinner);
		loginInfo.hospital = hospitalEdit.getText().toString().trim();
		loginInfo.hospitalLevel = selectedId(hospitalLevelSpinner);
		loginInfo.subject = selectedId(subjectSpinner);
		loginInfo.ptitle = selectedId(ptitleSpinner);
		loginInfo.email = emailEdit.getText().toString().trim();
		loginInfo.mobile = mobileEdit.getText().toString().trim();
		new RegisterTask(this, loginInfo).execute();
	}

	/**
	 * 解析 {"success":true,"datalist":[{"id","name"}]}；失败或出错时为空列表
	 */
	public static List<NamedItem> parseItems(String result) {
		List<NamedItem> items = new ArrayList<NamedItem>();
		// TextUtils.isEmpty covers both null and the empty string, so no JSON parsing is tried.
		if (TextUtils.isEmpty(result)) {
			return items;
		}
		try {
			JSONObject json = new JSONObject(result);
			// optBoolean gives false when success is missing, and the list then stays empty.
			if (json.optBoolean("success")) {
				// getJSONArray throws when datalist is absent; the catch then returns whatever
				// items were added before the error.
				JSONArray array = json.getJSONArray("datalist");
				for (int i = 0; i < array.length(); i++) {
					// NamedItem reads each element's own fields from the JSON object.
					items.add(new NamedItem(array.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
}
