/*
 * Search screen for image-text items, using the same list, footer and adapter setup as the main
 * list. Its header title slot is an EditText for the query. Nothing loads on creation: the search
 * button, pull-to-refresh and load-more footer listeners start ImageTextSearchTask, which works
 * with results, pageNumber and keyword. The InputMethodManager is looked up once in onCreate and
 * kept in a package field.
 */
package com.dravonex.merck.mod.imagetext.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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

public class ImageTextSearchListActivity extends BaseActivity {

    Context context;
    ImageTextService api;
    InputMethodManager inputMethodManager;
    
    EditText searchInput;
    private Button searchButton;
    private ImageLoader imageLoader;
    
    ProgressBar progressBar;
    PullToRefreshListView listView;
    List results;
    
    LinearLayout footerView;
    LinearLayout loadingMoreLayout;
    TextView loadMoreText;
    
    ImageTextSearchTask searchTask;
    int pageNumber = 1;
    ImageTextAdapter adapter;
    String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_text_search_list);

        context = this;
        // Taken from the context's system services before any listener can run.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        api = new ImageTextService(context);
        imageLoader = ImageLoader.getInstance();
        // init is called on the shared ImageLoader singleton, as the list and detail screens also
        // do.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        
        initViews();
        // No task starts here, so the list stays empty until one of the bound listeners starts a
        // search.
        bindListeners();
    }

    private void initViews() {
        // The view with the header title id is cast to EditText, so this screen's layout must
        // declare it as one.
        searchInput = (EditText) findViewById(R.id.app_header_title);
        
        searchButton = (Button) findViewById(R.id.app_header_right);
        // Unlike the list screen's search button, this one keeps the layout's own background.
        searchButton.setVisibility(View.VISIBLE);
        setHeaderBack();
        
        listView = (PullToRefreshListView) findViewById(R.id.lv_pull_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_list_data_load);
        
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pulllist_footer, null);
        loadingMoreLayout = (LinearLayout) footerView.findViewById(R.id.layout_loading_more);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
        
        // Search hits go into this list, which the adapter is built over.
        results = new ArrayList();
        adapter = new ImageTextAdapter(context, results);
        adapter.setImageLoader(imageLoader);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        searchButton.setOnClickListener(new SearchClickListener(this));
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        listView.setOnRefreshListener(new PullRefreshListener2(this));
        footerView.setOnClickListener(new LoadMoreClickListener2(this));
    }
}
