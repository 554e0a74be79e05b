/*
 * Thin entry point to the lecture server. Each method forwards to a VideoApiClient built from the
 * given context and returns the raw response string, which callers such as the load tasks parse as
 * JSON.
 */
package com.dravonex.merck.mod.video.api;

import android.content.Context;

import com.dravonex.merck.mod.video.api.client.VideoApiClient;

public class VideoApi {
	
	private Context context;
	/**
	 * Created once per VideoApi, so every call goes through the same client and context.
	 */
	private VideoApiClient client;
	
	public VideoApi(Context context) {
		this.context = context;
		this.client = new VideoApiClient(this.context);
	}

	public String fetchIndex() {
		return client.fetchIndex();
	}
	
	/**
	 * moduleId is the module id and keyword an optional title filter.
	 */
	public String fetchList(int page,int pagesize,long moduleId ,String keyword) {
		return client.fetchList(page,pagesize,moduleId,keyword);
	}

	public String fetchDetail(long id) {
		return client.fetchDetail(id);
	}
	
	public String fetchExpert(long id) {
		return client.fetchExpert(id);
	}
	
	public String setFavorite(long id, int favoriteFlag) {
		return client.setFavorite(id, favoriteFlag);
	}
}
