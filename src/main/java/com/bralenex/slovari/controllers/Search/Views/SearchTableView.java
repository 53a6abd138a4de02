/*
 * A RecyclerView for search results that does no setup in its constructors, so rows only appear
 * after createSubviews has been called. That method gives it a white background, a vertical linear
 * layout, and a SearchAdapter over the shared search data source. It also makes the view fill its
 * RelativeLayout parent and reports each touch to the search data source as scrolling.
 */
package com.bralenex.slovari.controllers.Search.Views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralenex.slovari.DataSources.Search.SearchDataSource;
import com.bralenex.slovari.Trees.AllDataSources;

public class SearchTableView extends RecyclerView{

    public SearchTableView(Context context) {
        super(context);
    }

    public SearchTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;

    public void createSubviews(Context context) {

        this.setBackgroundColor(Color.WHITE);

        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);

        // The adapter is built over the search data source held by the shared registry, and that
        // adapter sets itself as the source's target.
        SearchDataSource dataa = AllDataSources.getAllDataSources().searchDataSource.get();
        mAdapter = new SearchAdapter(dataa);
        setAdapter(mAdapter);

        // The view fills its parent in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);


        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The registry is looked up again on every touch event, not only on real scrolls.
                AllDataSources.getAllDataSources().searchDataSource.get().event_tableViewDidScrolling();
                // Returning false leaves the event to RecyclerView's own handling, so scrolling
                // and row clicks still work.
                return false;
            }
        });

    }
}
