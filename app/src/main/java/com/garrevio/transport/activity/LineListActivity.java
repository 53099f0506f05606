/*
 * Lists lines for the id in the intent, for a coalpit or not according to IS_COALPIT, twenty rows
 * per page. initData asks for page 1, and the scroll listener asks for the next page when the last
 * row is visible. The shared callback replaces the list for page 1 and appends later pages.
 * isLoadingMore stops a second next-page request from starting before the first ends, and a failed
 * next page rolls page back.
 */
package com.garrevio.transport.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.transport.R;
import com.garrevio.transport.adapter.NewLineListAdapter;
import com.garrevio.transport.model.FlowModel;
import com.garrevio.transport.network.ExceptionHandler;
import com.garrevio.transport.network.RspCallback;
import com.garrevio.transport.network.response.ApiLineList;
import com.garrevio.transport.util.CommonUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class LineListActivity extends BaseActivity {

    public static final String TITLE = "title";
    public static final String ID = "id";
    public static final String IS_COALPIT = "is_coalpit";

    private RecyclerView recyclerView;

    private FlowModel model;
    private NewLineListAdapter adapter;
    private int id;
    private boolean is_coalpit;

    /**
     * Pages count from 1; rows is also the full-page size that decides whether more pages exist.
     */
    private int page = 1;
    private int rows = 20;

    private boolean isLoadingMore;

    private RspCallback callback = new RspCallback<ApiLineList>() {
        @Override
        public void onSuccess(ApiLineList rsp) {
            // A short or empty page is the last: with rows at 20, a reply of 7 rows ends paging,
            // while exactly 20 lets one more request run.
            if (CommonUtil.isEmpty(rsp.getRows()) || rsp.getRows().size() < rows) {
                adapter.hasMore(false);
            } else {
                adapter.hasMore(true);
            }
            if (page == 1) {
                adapter.setData(rsp.getRows());
            } else {
                // Only the scroll listener sets isLoadingMore, and only for pages after the first,
                // so only this branch clears it.
                isLoadingMore = false;
                adapter.loadMore(rsp.getRows());
            }
        }

        @Override
        public void onFail(ExceptionHandler.ApiException e) {
            // A failed next page is asked for again by the next scroll.
            if (page > 1) {
                page--;
                isLoadingMore = false;
            }
            Toast.makeText(LineListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.transport_activity_line_list;
    }

    @Override
    protected void preInit() {
        super.preInit();

        id = getIntent().getIntExtra(ID, 0);
        // A missing extra counts as not a coalpit.
        is_coalpit = getIntent().getBooleanExtra(IS_COALPIT, false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        setLeftIcon(R.drawable.transport_ico_back);
        setLeftIconColor(getResources().getColor(R.color.transport_25));
        setTitle(getIntent().getStringExtra(TITLE));

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new NewLineListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isLoadingMore) return;
                // True when the last item is visible, e.g. 20 items with position 19 last visible
                // gives 19 + 1 == 20.
                if (adapter != null && adapter.hasMode() && lastVisibleItem + 1 == adapter.getItemCount()) {
                    isLoadingMore = true;
                    page++;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll because onScrollStateChanged has no position of its own.
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void initData() {
        model = new FlowModel();
        loadData();
    }

    private void loadData() {
        model.lineList(id, is_coalpit, page, rows, callback);
    }
}
