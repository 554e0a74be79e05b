package com.dravonex.merck.base;

import android.view.View;

class FragmentBackListener implements View.OnClickListener {
	FragmentBackListener(BaseFragment f) {
		this.fragment = f;
	}	
	final BaseFragment fragment;
	@Override
	public void onClick(View arg0) {
		fragment.getBaseActivity().onFragmentBack(fragment.logTag);
	}
}
