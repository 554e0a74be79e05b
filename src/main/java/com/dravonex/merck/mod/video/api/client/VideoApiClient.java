/*
 * Builds request parameters for the lecture endpoints and sends them through VideoSurveyApi,
 * appending each path to the inherited baseUrl. Every request carries the current user token;
 * favorites go out as a POST and the other calls as GETs.
 */
package com.dravonex.merck.mod.video.api.client;

import android.content.Context;

import com.dravonex.common.util.EmptyTextChecker;
import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class VideoApiClient extends ApiClient {
	
	public VideoApiClient(Context context) {
		super(context);
	}
	
	public String fetchIndex() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", getUserToken());
		return VideoSurveyApi.get(baseUrl + "apilecture/index", params);
	}
	
	public String fetchList(int page,int pagesize,long moduleId,String keyword) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", getUserToken());
		// page and pagesize are passed as given, so paging belongs to the caller;
		// VideoListLoadTask sends pageIndex and 10.
		params.put("page", page);
		params.put("pagesize", pagesize);
		// The module id is sent under the name type.
		params.put("type", moduleId);
		// The title parameter is sent only when a keyword is given, so an empty keyword lists the
		// whole module.
		if(!EmptyTextChecker.isEmpty(keyword)){
			params.put("title", keyword);
		}
		return VideoSurveyApi.get(baseUrl + "apilecture/list", params);
	}
	
	public String fetchDetail(long id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", getUserToken());
		// Detail and expert requests both send the lecture id under id and differ only in path.
		params.put("id", id);
		return VideoSurveyApi.get(baseUrl + "apilecture/show", params);
	}
	
	public String fetchExpert(long id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", getUserToken());
		params.put("id", id);
		return VideoSurveyApi.get(baseUrl + "apilecture/expert", params);
	}
	
	/**
	 * 设置收藏
	 */
	public String setFavorite(long id, int favoriteFlag) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", getUserToken());
		params.put("id", id);
		params.put("favorite_flag", favoriteFlag);
		// favoriteFlag goes out unchecked as favorite_flag.
		return VideoSurveyApi.post(baseUrl + "apilecture/favorite", params);
	}
}
