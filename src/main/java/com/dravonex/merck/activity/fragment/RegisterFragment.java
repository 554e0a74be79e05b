package com.dravonex.merck.activity.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseFragment;
import com.dravonex.merck.mod.account.api.AccountApi;
import com.dravonex.merck.mod.commonality.api.CommonApi;
import com.dravonex.merck.model.LoginInfo;
import com.dravonex.merck.model.NamedItem;
import com.dravonex.merck.util.AppPrefs;
import com.dravonex.merck.util.NetworkUtil;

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

		new ListLoadTask(this).execute();
		return view;
	}

	/**
	 * 把列表放入下拉框
	 */
	void setItems(Spinner spinner, List<NamedItem> items) {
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
		return item == null ? 0 : item.id;
	}

	/**
	 * 加载某省的城市
	 */
	void loadCities(long provinceId) {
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
		loginInfo.password = passwordEdit.getText().toString();
		// 性别：1 男，2 女
		loginInfo.gender = genderGroup.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1;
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
		if (TextUtils.isEmpty(result)) {
			return items;
		}
		try {
			JSONObject json = new JSONObject(result);
			if (json.optBoolean("success")) {
				JSONArray array = json.getJSONArray("datalist");
				for (int i = 0; i < array.length(); i++) {
					items.add(new NamedItem(array.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	static class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
		final RegisterFragment fragment;

		ProvinceSelectedListener(RegisterFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			NamedItem province = (NamedItem) parent.getItemAtPosition(position);
			fragment.loadCities(province.id);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	static class SubmitClickListener implements View.OnClickListener {
		final RegisterFragment fragment;

		SubmitClickListener(RegisterFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view) {
			fragment.submit();
		}
	}

	/**
	 * 加载职称、科室、医院等级、省份列表
	 */
	static class ListLoadTask extends AsyncTask<Void, Void, List<List<NamedItem>>> {
		final RegisterFragment fragment;
		private CommonApi api;
		private boolean connected = false;
		private Exception error;

		ListLoadTask(RegisterFragment fragment) {
			this.fragment = fragment;
			api = new CommonApi(fragment.context);
		}

		@Override
		protected List<List<NamedItem>> doInBackground(Void... params) {
			List<List<NamedItem>> lists = new ArrayList<List<NamedItem>>();
			try {
				if (NetworkUtil.getNetworkType(fragment.context) == 0) {
					connected = false;
				} else {
					connected = true;
					lists.add(parseItems(api.getPtitles()));
					lists.add(parseItems(api.getSubjects()));
					lists.add(parseItems(api.getHospitalLevels()));
					lists.add(parseItems(api.getProvinces()));
				}
			} catch (Exception e) {
				error = e;
			}
			return lists;
		}

		@Override
		protected void onPostExecute(List<List<NamedItem>> lists) {
			if (!connected) {
				fragment.showToast("没有网络，请先连接网络！");
			} else if (error != null) {
				fragment.showToast(error.getMessage());
			} else {
				fragment.setItems(fragment.ptitleSpinner, lists.get(0));
				fragment.setItems(fragment.subjectSpinner, lists.get(1));
				fragment.setItems(fragment.hospitalLevelSpinner, lists.get(2));
				fragment.setItems(fragment.provinceSpinner, lists.get(3));
			}
		}
	}

	/**
	 * 加载所选省份的城市
	 */
	static class CityLoadTask extends AsyncTask<Void, Void, List<NamedItem>> {
		final RegisterFragment fragment;
		private CommonApi api;
		private long provinceId;
		private Exception error;

		CityLoadTask(RegisterFragment fragment, long provinceId) {
			this.fragment = fragment;
			this.provinceId = provinceId;
			api = new CommonApi(fragment.context);
		}

		@Override
		protected List<NamedItem> doInBackground(Void... params) {
			try {
				return parseItems(api.getCities(provinceId));
			} catch (Exception e) {
				error = e;
			}
			return new ArrayList<NamedItem>();
		}

		@Override
		protected void onPostExecute(List<NamedItem> cities) {
			if (error != null) {
				fragment.showToast(error.getMessage());
			}
			fragment.setItems(fragment.citySpinner, cities);
		}
	}

	/**
	 * 注册；成功后像 LoginTask 一样保存账号，再通知 Activity "register_submit"
	 */
	static class RegisterTask extends AsyncTask<Void, Void, String> {
		final RegisterFragment fragment;
		private LoginInfo loginInfo;
		private AccountApi api;
		private boolean networkAvailable = false;
		private Exception error;

		RegisterTask(RegisterFragment fragment, LoginInfo loginInfo) {
			this.fragment = fragment;
			this.loginInfo = loginInfo;
			api = new AccountApi(fragment.context);
		}

		@Override
		protected String doInBackground(Void... params) {
			String ret = null;
			try {
				if (NetworkUtil.getNetworkType(fragment.context) == 0) {
					networkAvailable = false;
				} else {
					networkAvailable = true;
					ret = api.register(loginInfo);
				}
			} catch (Exception ex) {
				error = ex;
			}
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!networkAvailable) {
				fragment.showToast("没有网络，请先连接网络！");
			} else if (error != null) {
				fragment.showToast(error.getMessage());
			} else if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.optBoolean("success")) {
						// 注册成功，保存 token 与资料（与 LoginTask 相同的键）
						JSONObject detail = obj.optJSONObject("detail");
						SharedPreferences.Editor editor = AppPrefs.sharedPreferences.edit();
						editor.putString("user_token", detail.optString("token"));
						editor.putString("user_password", loginInfo.password);
						editor.putString("user_name", detail.optString("user_name"));
						editor.putString("user_thumb", detail.optString("thumb"));
						editor.putLong("user_gender_id", detail.optLong("gender"));
						editor.putLong("user_province_id", detail.optLong("province_id"));
						editor.putLong("user_city_id", detail.optLong("city_id"));
						editor.putLong("user_keshi_id", detail.optLong("subject"));
						editor.putLong("user_hospital_level", detail.optLong("hospital_level"));
						editor.putString("user_hospital", detail.optString("hospital"));
						editor.putLong("user_ptitle_id", detail.optLong("ptitle_id"));
						editor.putString("user_email", detail.optString("email"));
						editor.putString("user_mobile", detail.optString("mobile"));
						editor.commit();
						fragment.getBaseActivity().onEventReceived("register_submit");
					} else {
						fragment.showToast(obj.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
