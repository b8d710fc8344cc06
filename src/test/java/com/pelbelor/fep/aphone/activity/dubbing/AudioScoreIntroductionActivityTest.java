/*
 * Robolectric checks of the audio-score introduction screen: its title text, that back finishes
 * it, and that the open-VIP button launches CommonWebViewActivity on the pay centre page with a
 * visible title bar that follows page titles. Each test starts the screen from the Intent its own
 * start method produces, captured from a throwaway caller.
 */
package com.pelbelor.fep.aphone.activity.dubbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelbelor.fep.aphone.activity.discover.CommonWebViewActivity;
import com.pelbelor.jsyy.aphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioScoreIntroductionActivityTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Started as the app starts it: AudioScoreIntroductionActivity.start(context).
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller only records the Intent; getNextStartedActivity takes it back, so the screen
        // gets the same extras the app passes.
        AudioScoreIntroductionActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(AudioScoreIntroductionActivity.class, intent).setup().get();
    }

    @Test
    public void titleShowsScoringSystem() {
        // Compared against the string resource, so rewording the title in resources keeps the test
        // passing.
        assertEquals(activity.getString(R.string.specialty_scoring_system),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void backClosesScreen() {
        // performClick runs the listener at once, so isFinishing is already true on the next line.
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openVipOpensPayCentreWithTitleBar() {
        activity.findViewById(R.id.btn_open_vip).performClick();
        // The Intent the click produced; it is null if the button started nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Building the web screen from that Intent checks the extras end to end: the URL loaded
        // and the title bar shown.
        Activity web = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.wv_content);
        // Robolectric's WebView only records the URL it was asked to load, so no page is fetched.
        assertEquals("https://app.example/paycenter/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.rl_title_bar).getVisibility());

        // The registered chrome client is called directly, as a loaded page would call it, and
        // must copy the title into tv_title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "会员中心");
        assertEquals("会员中心", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        web.findViewById(R.id.tv_back).performClick();
        assertTrue(web.isFinishing());
    }
}
