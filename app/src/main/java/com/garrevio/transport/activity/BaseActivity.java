/*
 * Base for the app's screens. onCreate sets the subclass layout, wires an optional toolbar with a
 * back arrow and a centred title view, then calls initView and initData in that order. Each helper
 * checks the toolbar and title fields for null, so layouts without them still work. A subclass
 * that returns a menu resource from getToolbarMenu gets it inflated into the toolbar and can
 * receive its item clicks.
 */
package com.garrevio.transport.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garrevio.transport.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected TextView title;
    protected Toolbar toolbar;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();


    /**
     * -1 means no menu; onCreateOptionsMenu and setOnRightClickListener both test for it.
     */
    protected int getToolbarMenu() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first so that preInit's findViewById can find the toolbar. preInit runs
        // before initView so subclasses can call setTitle or setLeftIcon there.
        setContentView(getLayoutId());
        preInit();
        initView(savedInstanceState);
        initData();
    }

    protected void preInit() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.toolbar_title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            //显示左上角返回按钮
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //关闭标题栏显示系统标题
            //居中标题
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Default back behaviour; setOnLeftClickListener replaces this listener.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Writes into the centred toolbar_title view, not the action bar title that preInit hides.
     */
    protected void setTitle(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    @Override
    public void setTitleColor(int color) {
        if (title != null) {
            title.setTextColor(color);
        }
    }

    public void setTitleSize(int size) {
        if (title != null) {
            // size is taken as sp, e.g. 18 gives 18sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTitleBackground(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setOnLeftClickListener(View.OnClickListener l) {
        if (toolbar != null && l != null) {
            toolbar.setNavigationOnClickListener(l);
        }
    }

    public void setLeftIcon(int resID) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resID);
        }
    }

    public void setLeftIconColor(int color){
        if (toolbar != null) {
            toolbar.getNavigationIcon().setTint(color);
        }
    }

    public void setOnRightClickListener(Toolbar.OnMenuItemClickListener l) {
        // Ignored without a menu resource, because no menu items would be shown to click.
        if (toolbar != null && getToolbarMenu() != -1) {
            toolbar.setOnMenuItemClickListener(l);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getToolbarMenu() != -1) {
            getMenuInflater().inflate(getToolbarMenu(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

}
