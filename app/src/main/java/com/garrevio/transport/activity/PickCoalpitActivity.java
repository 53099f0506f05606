/*
 * Lets the user pick a coalpit from a searchable, paged list and returns its name to the caller as
 * the data extra with RESULT_OK. The search key, the clear button and typing that pauses for 300
 * ms all call search, which restarts at page 1; scrolling to the last row fetches the next page.
 * Every request goes through loadData, which passes a reply on to the shared callback only if page
 * and search text are unchanged since it was sent. Late replies therefore cannot mix into a newer
 * list.
 */
package com.garrevio.transport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.garrevio.transport.R;
import com.garrevio.transport.adapter.CoalpitAdapter;
import com.garrevio.transport.adapter.LoadMoreAdapter;
import com.garrevio.transport.bean.CoalpitBean;
import com.garrevio.transport.model.CommonModel;
import com.garrevio.transport.network.ExceptionHandler;
import com.garrevio.transport.network.RspCallback;
import com.garrevio.transport.network.response.ApiCoalpitList;
import com.garrevio.transport.util.CommonUtil;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class PickCoalpitActivity extends BaseActivity {

    private CoalpitAdapter adapter;
    private EditText edit_search;

    private CommonModel model;

    private int page = 1;
    private int rows = 20;
    private String searchText = "";

    private boolean isLoadingMore;

    /**
     * Reached only through loadData's guard; it replaces the list on page 1 and appends later
     * pages.
     */
    private RspCallback callback = new RspCallback<ApiCoalpitList>() {
        @Override
        public void onSuccess(ApiCoalpitList rsp) {
            // Fewer results than rows, e.g. 12 of 20, means no further page is offered.
            if (CommonUtil.isEmpty(rsp.getRows()) || rsp.getRows().size() < rows) {
                adapter.hasMore(false);
            } else {
                adapter.hasMore(true);
            }
            if (page == 1) {
                adapter.setData(rsp.getRows());
            } else {
                // Cleared here because only the scroll listener sets it, for pages after the
                // first; search also clears it.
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
            Toast.makeText(PickCoalpitActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.transport_activity_pick_coalpit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        setLeftIcon(R.drawable.transport_ico_back);
        setLeftIconColor(getResources().getColor(R.color.transport_25));
        setTitle("选择煤矿");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isLoadingMore) return;
                // Fires when the last row is visible, e.g. position 19 of 20 items, and more pages
                // exist.
                if (adapter != null && adapter.hasMode() && lastVisibleItem + 1 == adapter.getItemCount()) {
                    isLoadingMore = true;
                    page++;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }
        });
        adapter = new CoalpitAdapter(this);
        adapter.setOnItemClickListener(new LoadMoreAdapter.OnItemClickListener<CoalpitBean>() {
            @Override
            public void onClick(CoalpitBean data) {
                Intent intent = new Intent();
                // The caller receives the name, not the id.
                intent.putExtra("data", data.getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);

        edit_search = findViewById(R.id.edit_search);
        // Makes the keyboard show a search key, whose action the listener below checks for.
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                QMUIKeyboardHelper.hideKeyboard(edit_search);
                search();
                return true;
            }
            return false;
        });

        ImageView btn_clear = findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(v -> {
            QMUIKeyboardHelper.hideKeyboard(edit_search);
            edit_search.setText("");
            search();
        });

        RxTextView.textChanges(edit_search).subscribe(text -> {
            // Shows or hides the clear button on every change, without the delay the search uses.
            if (TextUtils.isEmpty(edit_search.getText().toString())) {
                btn_clear.setVisibility(View.GONE);
            } else {
                btn_clear.setVisibility(View.VISIBLE);
            }
        });

        // debounce emits on another thread, so observeOn brings search back to the main thread,
        // where views and paging fields are used. Typing three letters quickly sends one request.
        RxTextView.textChanges(edit_search).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(text -> {
            search();
        });
    }

    /**
     * Every search restarts at page 1 so the callback replaces the list. A next page still loading
     * belongs to the old search and no longer holds paging back.
     */
    private void search() {
        searchText = edit_search.getText().toString();
        page = 1;
        isLoadingMore = false;
        loadData();
    }

    @Override
    protected void initData() {
        model = new CommonModel();
        loadData();
    }

    /**
     * The reply reaches callback only while its page and search are still the current ones.
     */
    private void loadData() {
        // Captured when the request is sent, to compare with the fields when the reply comes.
        int requestPage = page;
        String requestText = searchText;
        model.coalpitList(page, rows, searchText, new RspCallback<ApiCoalpitList>() {
            @Override
            public void onSuccess(ApiCoalpitList rsp) {
                // Example: page 2 for ab is still loading when the user types abc. search sets
                // page 1 and text abc, so the old reply fails the check and is not appended to the
                // new list.
                if (requestPage == page && requestText.equals(searchText)) callback.onSuccess(rsp);
            }

            @Override
            public void onFail(ExceptionHandler.ApiException e) {
                if (requestPage == page && requestText.equals(searchText)) callback.onFail(e);
            }
        });
    }

}
