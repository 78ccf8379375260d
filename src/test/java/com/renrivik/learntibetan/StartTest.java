/*
 * Starts the app as the launcher would and checks three things: the saved theme is applied at
 * startup, the splash hands over to MainActivity, and the tab fragments survive rotation with the
 * chosen tab kept. shownTabs names the visible fragments in the tab container and asserts each
 * time that there are four.
 */
package com.renrivik.learntibetan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensMainWithFourTabsAndTheSavedTheme() {
        UserUtil.getInstance().setTheme(AppCompatDelegate.MODE_NIGHT_YES);
        // The default mode is set to the opposite of the saved one, so onCreate has to change it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // The application applies the saved theme when it starts
        app().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The splash waits before starting MainActivity, so the test idles past that delay.
        idleFor(1500);
        assertTrue(splash.isFinishing());
        // MainActivity is built from the intent that the splash started.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup();
        assertEquals(Arrays.asList("HomeFragment"), shownTabs(main.get()));

        // Turned to landscape, the recreated screen holds one set of tabs; 学习 then shows the study list alone
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange recreates the activity under the new qualifiers, and the four-tab
        // check in shownTabs catches any duplicated fragments.
        main.configurationChange();
        assertEquals(Arrays.asList("HomeFragment"), shownTabs(main.get()));
        // The tab layout's first child holds one view per tab, and child 1 is the study tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idleFor(10);
        assertEquals(Arrays.asList("StudyFragment"), shownTabs(main.get()));
        // Turned back on 学习, that tab stays chosen
        RuntimeEnvironment.setQualifiers("+port");
        main.configurationChange();
        assertEquals(Arrays.asList("StudyFragment"), shownTabs(main.get()));
    }

    /** The shown tab fragments; the container holds exactly four. */
    private static List<String> shownTabs(MainActivity main) {
        List<String> shown = new ArrayList<>();
        int tabs = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Fragments outside the tab container are skipped.
            if (tab.getId() != R.id.container) continue;
            tabs++;
            if (!tab.isHidden()) shown.add(tab.getClass().getSimpleName());
        }
        assertEquals(4, tabs);
        return shown;
    }
}
