/*
 * Switches the host activity's four content containers from a bottom bar, keeping one visible and
 * its tab selected. builder stores the start index and whether to apply it; initView reads the
 * index, then initData applies it through select. Containers are looked up by id in the activity,
 * so they must exist there.
 */
package com.ralsarel.mall.fragment;

import android.os.Bundle;
import android.view.View;

import com.ralsarel.mall.R;
import com.ralsarel.mall.base.BaseFragment;

/**
 * The bottom bar of MainActivity: four tabs, each showing its container (home, mall, orders, me)
 * in the activity and hiding the others.
 */
public class NavBarFrg extends BaseFragment {
    /**
     * Order matters: position 0 is home and select(2) shows orderLayout.
     */
    private static final int[] LAYOUTS = {R.id.homeLayout, R.id.mallLayout, R.id.orderLayout, R.id.meLayout};

    View tab1;
    View tab2;
    View tab3;
    View tab4;

    private int currentPos;

    /**
     * @param index the tab shown first
     * @param select whether to show that tab's container at once (else the containers stay as
     *               they are until a tab is chosen)
     */
    public static NavBarFrg builder(int index, boolean select) {
        NavBarFrg navBarFrg = new NavBarFrg();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("select", select);
        navBarFrg.setArguments(bundle);
        return navBarFrg;
    }

    @Override
    protected int getContentResource() {
        return R.layout.frag_nav_bar;
    }

    @Override
    protected void initView(View root) {
        currentPos = getArguments() == null ? 0 : getArguments().getInt("index", 0);
    }

    @Override
    protected void initData() {
        // Missing arguments count as select=true, so a fragment made without builder shows the
        // home container.
        if (getArguments() == null || getArguments().getBoolean("select", true)) {
            select(currentPos);
        }
    }

    public void select(int pos) {
        // Out-of-range input falls back to home, e.g. select(7) or select(-1) shows position 0.
        if (pos < 0 || pos >= LAYOUTS.length) {
            pos = 0;
        }
        currentPos = pos;
        View[] tabs = {tab1, tab2, tab3, tab4};
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (tabs[i] != null) {
                tabs[i].setSelected(i == pos);
            }
            // Before the fragment is attached getActivity is null and no container changes, though
            // currentPos is still updated.
            View layout = getActivity() == null ? null : getActivity().findViewById(LAYOUTS[i]);
            if (layout != null) {
                layout.setVisibility(i == pos ? View.VISIBLE : View.GONE);
            }
        }
    }

    public int getCurrentPos() {
        return currentPos;
    }

    void tab1() {
        select(0);
    }

    void tab2() {
        select(1);
    }

    void tab3() {
        select(2);
    }

    void tab4() {
        select(3);
    }
}
