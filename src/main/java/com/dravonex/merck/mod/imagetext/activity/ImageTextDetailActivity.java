/*
 * Shows one image-text item: a paged slide strip with an x/y counter, an HTML description in a
 * WebView, and a footer with support, comment and favourite actions. onCreate reads the id and
 * title from the intent, finds views, binds listeners, then starts DetailLoadTask. That task,
 * DetailFavoriteTask and the support handler update detail and images and then call showDetail,
 * which redraws everything from those fields. Package-visible fields are shared with these
 * helpers. Leaving with a changed favourite flag sets result 200.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.api.ApiClient;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.mod.commonality.task.SupportTask;
import com.dravonex.merck.mod.imagetext.service.ImageTextService;
import com.dravonex.merck.model.ImageTextStats;
import com.dravonex.merck.model.Slide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ImageTextDetailActivity extends BaseActivity {

    /**
     * Stays 0 when the intent has no param_detail_id, and the load then requests id 0.
     */
    long detailId = 0;
    private String title;
    
    Context context;
    ImageTextService api;
    ImageTextStats detail;
    
    private WebView webView;
    
    ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    TextView pageIndicator;
    /**
     * Slides from the last successful load; showDetail derives the pager URLs and pageCount from
     * it.
     */
    List images = new ArrayList();
    /**
     * Read by PageChangeListener to build the x/y indicator text.
     */
    int pageCount = 0;
    
    private LinearLayout leftFooter;
    private TextView leftFooterText;
    private ImageView leftFooterIcon;
    private LinearLayout centerFooter;
    private TextView centerFooterText;
    private ImageView centerFooterIcon;
    private LinearLayout rightFooter;
    private TextView rightFooterText;
    private ImageView rightFooterIcon;
    ImageLoader imageLoader;
    
    private DetailLoadTask loadTask;
    DetailFavoriteTask favoriteTask;
    SupportTask supportTask;
    /**
     * initialFavoriteFlag holds the flag as loaded and favoriteFlag the current one, so a
     * difference between them means the state changed on this screen.
     */
    int initialFavoriteFlag;
    int favoriteFlag;
    
	/**
	 * Receives SupportTask outcomes; DetailFooterClickListener hands this handler to each new
	 * SupportTask.
	 */
	Handler handler = new ImageTextDetailHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_text_detail);

        context = this;
        api = new ImageTextService(context);
        imageLoader = ImageLoader.getInstance();
        // Pushed notifications open this screen directly, so the loader is set up here as well.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        
        if (getIntent() != null) {
            detailId = getIntent().getLongExtra("param_detail_id", 0);
            title = getIntent().getStringExtra("param_detail_title");
        }
        
        initViews();
        bindListeners();

        loadTask = new DetailLoadTask(this);
        // Started only after initViews, because showDetail writes into the views found there.
        loadTask.execute();
    }

    private void initViews() {
        setHeaderTitle(title);
        Button back = (Button) findViewById(R.id.app_header_left);
        if (back != null ) {
            back.setVisibility(View.VISIBLE);
            back.setBackgroundResource(R.drawable.app_header_back_sel);
            back.setOnClickListener(new DetailBackListener(this));
        }

        leftFooter = (LinearLayout) findViewById(R.id.ll_footer_left);
        leftFooterText = (TextView) findViewById(R.id.tv_footer_left);
        leftFooterIcon = (ImageView) findViewById(R.id.iv_footer_left);
        
        centerFooter = (LinearLayout) findViewById(R.id.ll_footer_center);
        centerFooterText = (TextView) findViewById(R.id.tv_footer_center);
        centerFooterIcon = (ImageView) findViewById(R.id.iv_footer_center);
        
        rightFooter = (LinearLayout) findViewById(R.id.ll_footer_right);
        rightFooterText = (TextView) findViewById(R.id.tv_footer_right);
        rightFooterIcon = (ImageView) findViewById(R.id.iv_footer_right);
        
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageIndicator = (TextView) findViewById(R.id.tv_page_indicator);
        
        webView = (WebView) findViewById(R.id.wv_content);
        // The transparent colour and zero alpha let the layout behind the WebView show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the description HTML, which showDetail loads with
        // ApiClient.baseUrl as its base so that relative paths resolve against it.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new DetailWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here; repeats from holding the key go
        // to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Tell the list that the favourite state changed so it can reload
            if (initialFavoriteFlag != favoriteFlag) {
                setResult(200);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run after initViews, since it uses the pager and footer views that are found there.
     */
    private void bindListeners() {
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        leftFooter.setOnClickListener(footerClickListener);
        centerFooter.setOnClickListener(footerClickListener);
        rightFooter.setOnClickListener(footerClickListener);
    }
    
    /**
     * One listener serves all three footer panels, which it tells apart by view id.
     */
    private View.OnClickListener footerClickListener = new DetailFooterClickListener(this);

    /**
     * Redraws all detail UI from detail and images, so it needs a loaded detail; it runs after
     * each load, favourite change and support success.
     */
    final void showDetail() {
        // A supportFlag of 1 picks the done string; both variants show supportCount.
        if (detail.supportFlag == 1) {
            leftFooterText.setText(getString(R.string.tv_support_done, detail.supportCount));
        } else {
            leftFooterText.setText(getString(R.string.tv_support, detail.supportCount));
        }

        centerFooterText.setText(getString(R.string.tv_comment, detail.commentCount));
        if (detail.favoriteFlag == 1) {
            rightFooterText.setText(getString(R.string.tv_favourite_done));
            rightFooterIcon.setImageResource(R.drawable.bottom_favourite_cancel_sel);
        } else {
            rightFooterText.setText(getString(R.string.tv_favourite));
            rightFooterIcon.setImageResource(R.drawable.bottom_favourite_sel);
        }
        
        leftFooterIcon.setVisibility(View.VISIBLE);
        centerFooterIcon.setVisibility(View.VISIBLE);
        rightFooterIcon.setVisibility(View.VISIBLE);
        
        webView.loadDataWithBaseURL(ApiClient.baseUrl, detail.description, "text/html", "UTF-8", null);
        
        pageCount = images.size();
        // A new adapter is built on every call and the indicator is reset to 1/N; with 4 slides it
        // reads 1/4, and with none it reads 1/0.
        pagerAdapter = new ImagePagerAdapter(this, context);
        ArrayList imageUrls = new ArrayList();
        for (int i = 0; i < images.size(); i++) {
        	imageUrls.add(((Slide)images.get(i)).filePath);
        }
        pagerAdapter.setImageUrls(imageUrls);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setText("1/"+pageCount);
     
    }
}
