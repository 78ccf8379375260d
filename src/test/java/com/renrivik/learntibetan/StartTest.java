package com.renrivik.learntibetan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.renrivik.learntibetan.activity.MainActivity;
import com.renrivik.learntibetan.activity.SplashActivity;
import com.renrivik.learntibetan.util.UserUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensMainWithFourTabsAndTheSavedTheme() {
        UserUtil.getInstance().setTheme(AppCompatDelegate.MODE_NIGHT_YES);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // The application applies the saved theme when it starts
        app().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idleFor(1500);
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup().get();
        List<String> shown = new ArrayList<>(), hidden = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.container) (tab.isHidden() ? hidden : shown).add(tab.getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("HomeFragment"), shown);
        assertEquals(3, hidden.size());
    }
}
