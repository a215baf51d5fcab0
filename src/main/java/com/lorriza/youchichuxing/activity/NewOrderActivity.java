/*
 * Shows the user's orders in two swipeable tabs, ongoing and history, each backed by its own
 * fragment. initView builds the fragment list in the same order as tabTitles, attaches it to the
 * pager through FragmentTabAdapter, and links the tab strip to the pager. It reports an analytics
 * event for the tab shown at start and for every tab selected later.
 */
package com.lorriza.youchichuxing.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.adapter.FragmentTabAdapter;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.fragment.OrderFinishedFragment;
import com.lorriza.youchichuxing.fragment.OrderRentingFragment;

import java.util.ArrayList;
import java.util.List;

public class NewOrderActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;

    @BindView(R.id.order_viewpager)
    ViewPager order_viewpager;

    /**
     * Index-aligned with fragments: title 0 goes with the renting fragment, title 1 with the
     * finished one.
     */
    private String[] tabTitles = {"进行中", "历史订单"};

    private List<Fragment> fragments;

    private int currentPosition;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_order);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.mine_order));

        fragments = new ArrayList<>();
        fragments.add(OrderRentingFragment.newInstance());
        fragments.add(OrderFinishedFragment.newInstance());

        order_viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles));
        order_viewpager.setCurrentItem(0);
        // Linked after the adapter is set, so the tab strip is built from pages that already
        // exist.
        sliding_tabs.setupWithViewPager(order_viewpager);

        currentPosition = order_viewpager.getCurrentItem();
        reportTabEvent(currentPosition);

        order_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                reportTabEvent(currentPosition);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Maps tab 0 and tab 1 to their analytics event names; any other position reports nothing.
     */
    private void reportTabEvent(int currentTabPosition) {
        switch (currentTabPosition) {
            case 0:
                MobclickAgent.onEvent(this, "btn_sidebar_order_rent");
                break;
            case 1:
                MobclickAgent.onEvent(this, "btn_sidebar_order_finished");
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
