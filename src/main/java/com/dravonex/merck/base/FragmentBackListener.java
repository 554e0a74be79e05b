/*
 * Back-button handler that asks the fragment's host activity to close the fragment, passing the
 * fragment's logTag, which is its class name.
 */
package com.dravonex.merck.base;

import android.view.View;

class FragmentBackListener implements View.OnClickListener {
	FragmentBackListener(BaseFragment fragment) {
		this.fragment = fragment;
	}	
	final BaseFragment fragment;
	@Override
	public void onClick(View view) {
		fragment.getBaseActivity().onFragmentBack(fragment.logTag);
	}
}
