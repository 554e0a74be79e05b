/*
 * Lists image-text summaries in a pull-to-refresh list backed by the summaries list through
 * ImageTextAdapter. ImageTextListTask does the loading in the modes load_first, load_pull_refresh
 * and load_more. The refresh and load-more listeners cancel the previous loadTask before replacing
 * it. Tapping a row opens ImageTextDetailActivity with request code 100, and a result of 200
 * starts a fresh load_first. The header's search button opens ImageTextSearchListActivity.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravonex.merck.R;
import com.dravonex.merck.base.BaseActivity;
import com.dravonex.merck.mod.imagetext.adapter.ImageTextAdapter;
import com.dravonex.merck.mod.imagetext.service.ImageTextService;
import com.dravonex.merck.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ImageTextListActivity extends BaseActivity {

    Context context;
    ImageTextService api;
    
    private Button searchButton;
    private ImageLoader imageLoader;
    
    ProgressBar progressBar;
    PullToRefreshListView listView;
    /**
     * Passed to ImageTextAdapter; ItemClickListener reads it with a one-row offset for the list
     * header.
     */
    List summaries;
    
    /**
     * Clicking this footer starts a load_more task, and ItemClickListener ignores taps on it.
     */
    LinearLayout footerView;
    LinearLayout loadingMoreLayout;
    TextView loadMoreText;
    
    ImageTextListTask loadTask;
    int pageNumber = 1;
    ImageTextAdapter adapter;
    String keyword;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_text_list);
        
        context = this;
        api = new ImageTextService(context);

        imageLoader = ImageLoader.getInstance();
        // The detail and search screens call init on the same singleton instance too.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        
        initViews();
        bindListeners();
        
        loadTask = new ImageTextListTask(this, "load_first");
        // The first load starts only after the views and the adapter exist.
        loadTask.execute();
    }

    private void initViews() {
        setHeaderTitle(R.string.title_imagetext);
        setHeaderBack();
        
        searchButton = (Button) findViewById(R.id.app_header_right);
        searchButton.setBackgroundResource(R.drawable.app_header_search_sel);
        searchButton.setVisibility(View.VISIBLE);
        
        listView = (PullToRefreshListView) findViewById(R.id.lv_pull_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_list_data_load);
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pulllist_footer, null);
        
        loadingMoreLayout = (LinearLayout) footerView.findViewById(R.id.layout_loading_more);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
        
        summaries = new ArrayList();
        adapter = new ImageTextAdapter(context, summaries);
        adapter.setImageLoader(imageLoader);
        listView.setAdapter(adapter);
    }
    
    private void bindListeners() {
        // Each listener gets this activity and works through its package-visible fields.
        searchButton.setOnClickListener(new SearchEntryClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnRefreshListener(new PullRefreshListener(this));
        footerView.setOnClickListener(new LoadMoreClickListener(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen reports a changed favourite state with result 200
        if (requestCode == 100 && resultCode == 200) {
            // This reload uses load_first, the same mode as the start-up load.
            loadTask = new ImageTextListTask(this, "load_first");
            loadTask.execute();
        }
    }

}
