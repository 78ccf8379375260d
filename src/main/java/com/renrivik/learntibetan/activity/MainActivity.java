/*
 * Hosts the four bottom tabs: it builds one text-only tab entry per title and one fragment per
 * tab, and hands both lists to CommonTabLayout, which shows the chosen fragment in R.id.container.
 * The two lists are matched by index, so their order must agree. When the activity is recreated,
 * onCreate first removes the fragments restored into the container, and onPostCreate then
 * re-selects the restored tab so that its new fragment is shown.
 */
package com.renrivik.learntibetan.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.renrivik.learntibetan.R;
import com.renrivik.learntibetan.fragment.HomeFragment;
import com.renrivik.learntibetan.fragment.MeFragment;
import com.renrivik.learntibetan.fragment.NewsFragment;
import com.renrivik.learntibetan.fragment.StudyFragment;

import java.util.ArrayList;

/**
 * Four tabs, each hosting one fragment; CommonTabLayout switches the fragments in the container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).statusBarColor(R.color.navBG).statusBarDarkFont(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO).fitsSystemWindows(true).init();

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Four titles, in the same order as the four fragments added below.
        for (String title : new String[]{"首页", "学习", "资讯", "我的"}) {
            tabEntities.add(new TabEntity(title));
        }
        if (savedInstanceState != null) {
            // The fragment manager restored the previous tabs; drop them, since new ones are added below
            FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.container) removal.remove(restored);
            }
            // commitNow finishes the removals before setTabData adds the new fragments to the same
            // container.
            removal.commitNow();
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new StudyFragment());
        fragments.add(new NewsFragment());
        fragments.add(new MeFragment());
        CommonTabLayout tabLayout = findViewById(R.id.tabLayout);
        // Titles and fragments are paired by position, so tab 2 shows NewsFragment.
        tabLayout.setTabData(tabEntities, this, R.id.container, fragments);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The tab bar restores its chosen tab after onCreate without switching fragments
        CommonTabLayout tabLayout = findViewById(R.id.tabLayout);
        // Setting the restored index again makes the layout show the matching new fragment; on a
        // first start this step is skipped.
        if (savedInstanceState != null) tabLayout.setCurrentTab(tabLayout.getCurrentTab());
    }

    /**
     * A text-only tab; both icon ids are 0.
     */
    private static class TabEntity implements CustomTabEntity {
        private String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
