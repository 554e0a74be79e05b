/*
 * Loads the four registration lists in the background, but only when NetworkUtil reports a
 * network, and fills the fragment's spinners once the task has finished. The lists are added in a
 * fixed order: titles, subjects, hospital levels and provinces. onPostExecute reads them back by
 * index 0 to 3.
 */
package com.dravonex.merck.activity.fragment;

import android.os.AsyncTask;

import com.dravonex.merck.mod.commonality.api.CommonApi;
import com.dravonex.merck.model.NamedItem;
import com.dravonex.merck.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载职称、科室、医院等级、省份列表
 */
class ListLoadTask extends AsyncTask<Void, Void, List<List<NamedItem>>> {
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
			// A network type of 0 means no connection; no request is made, and lists stays empty.
			if (NetworkUtil.getNetworkType(fragment.context) == 0) {
				connected = false;
			} else {
				connected = true;
				lists.add(RegisterFragment.parseItems(api.getPtitles()));
				lists.add(RegisterFragment.parseItems(api.getSubjects()));
				lists.add(RegisterFragment.parseItems(api.getHospitalLevels()));
				lists.add(RegisterFragment.parseItems(api.getProvinces()));
			}
		} catch (Exception e) {
			error = e;
		}
		return lists;
	}

	@Override
	protected void onPostExecute(List<List<NamedItem>> lists) {
		if (!connected) {
			// The missing network is reported before any error, since connected is false only when
			// no request was tried.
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
