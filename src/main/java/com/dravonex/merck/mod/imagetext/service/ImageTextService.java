/*
 * Gives screens one object for image-text requests. It builds a single ImageTextApi from the
 * context and passes list, detail and favorite calls straight through, returning the response
 * strings unchanged.
 */
package com.dravonex.merck.mod.imagetext.service;

import android.content.Context;

import com.dravonex.merck.mod.imagetext.service.api.ImageTextApi;

public class ImageTextService {
	private Context context;
	private ImageTextApi api;
	
	public ImageTextService(final Context context) {
		this.context = context;
		this.api = new ImageTextApi(this.context);
	}
	
	/**
	 * title is the search keyword; an empty one is left out of the request.
	 */
	public String getList(int page, int pageSize, String title) {
		return this.api.fetchList(page, pageSize, title);
	}
	
	public String getDetail(long id) {
		return this.api.fetchDetail(id);
	}
	
	/**
	 * favoriteFlag is sent unchanged as the "favorite_flag" request parameter.
	 */
	public String setFavorite(long id, int favoriteFlag) {
		return this.api.postFavorite(id, favoriteFlag);
	}
}
