/*
 * Shows server-provided HTML, either the guide or the about-us text, in a WebView, choosing it by
 * the extra_title_id intent extra. onCreate sets up the view and url, then starts
 * ReadHtmlLoadTask, which hands a successful JSON result back to renderContent. renderContent adds
 * script handlers to the images in the "detail" field and puts the result into the
 * web_content_gx.html asset before loading it.
 */
package com.dravonex.merck.mod.commonality.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dravonex.merck.R;
import com.dravonex.merck.api.ApiClient;
import com.dravonex.merck.base.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ReadHtmlActivity extends BaseActivity {
	private ReadHtmlLoadTask loadTask;
	private WebView webView;
	String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_read_html);

        initWebView();

        loadTask = new ReadHtmlLoadTask(this);
		loadTask.execute();
    }

    private void initWebView() {

		Intent intent = this.getIntent();
		int titleId = intent.getIntExtra("extra_title_id", 0);
		setHeaderTitle(titleId);
		setHeaderBack();

		webView = (WebView) findViewById(R.id.wv_content);
		this.webView.setBackgroundColor(Color.TRANSPARENT);
		this.webView.getBackground().setAlpha(0);
		WebSettings settings = webView.getSettings();
		// JavaScript must be on for the resizeImage and openImage handlers that renderContent
		// attaches to images.
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置加载html时布局方式
        settings.setLoadWithOverviewMode(true);

		if(R.string.title_ac_helper == titleId)
		{
			url = ApiClient.baseUrl + "apiuser/guide";
		}
		else if(R.string.title_ac_about_us == titleId)
		{
			url = ApiClient.baseUrl + "apiuser/aboutus";
		}
	}


	final void renderContent(JSONObject result)
    {
		InputStreamReader insreader = null;
		BufferedReader reader= null;

		String detail = result.optString("detail");
		if (!TextUtils.isEmpty(detail))
		{
			String newsContent = detail.replace("\r\n", "");
			// The pattern matches only self-closing tags written as "<img .../>". For example,
			// <img src="a.png"/> becomes <img src="a.png" onload='resizeImage(this);'
			// onclick='openImage(this.src)' />.
			Pattern pattern = Pattern.compile("<img ([^>]+)/>");
			Matcher matcher =  pattern.matcher(newsContent);

			StringBuffer buffer = new StringBuffer();
			boolean hasMatched = matcher.find();
			while(hasMatched)
			{
				String imgAttributes = matcher.group(1);
                // quoteReplacement keeps any $ or \ in the attributes from being read by
                // appendReplacement as group references.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement("<img " + imgAttributes + " onload='resizeImage(this);' onclick='openImage(this.src)' />"));
				hasMatched = matcher.find();
			}
			matcher.appendTail(buffer);

			newsContent = buffer.toString();


        	try {
        		insreader = new InputStreamReader(getResources().getAssets().open("web_content_gx.html"));
	            reader = new BufferedReader(insreader);
	            StringBuffer sb = new StringBuffer();// 创建字符串缓冲对象
	            String line = null;
	            while((line = reader.readLine()) != null) {
	                // The placeholder is replaced only when it starts after the first character of
	                // a line; when it does, every occurrence on that line is replaced. Lines are
	                // joined without newlines.
	                if ( line.indexOf("${NewsContent}") > 0){
	                    line = line.replace("${NewsContent}", newsContent);
	                }
	                sb.append(line);
	            }
	            webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);

			} catch (Exception e) {
				Log.e("xxx", e.getMessage());
			}finally
			{
				try {
					if(insreader != null)
					{
						insreader.close();
					}

					if(reader != null)
					{
						reader.close();
					}
				} catch (Exception ex) {
					Log.e("xxx", ex.getMessage());
				}
			}
        }
    }
}
