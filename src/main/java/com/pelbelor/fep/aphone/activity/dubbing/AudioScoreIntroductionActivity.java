/*
 * Shows an introduction screen for the scoring system. It inflates its layout, binds the annotated
 * views, makes this activity the click handler for the back and open-VIP views, and sets the
 * title. Clicks then either close the screen or open a payment page in CommonWebViewActivity.
 */
package com.pelbelor.fep.aphone.activity.dubbing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.fep.aphone.activity.discover.CommonWebViewActivity;
import com.pelbelor.fep.aphone.ui.normal.TextView;
import com.pelbelor.jsyy.aphone.R;

import zhl.common.base.BaseActivity;

public class AudioScoreIntroductionActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AudioScoreIntroductionActivity.class));
    }

    @ViewInject(R.id.tv_back)
    TextView backView;
    @ViewInject(R.id.tv_title)
    TextView titleView;

    @ViewInject(R.id.btn_open_vip)
    Button openVipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_score_introduction);

        // Must run after setContentView, because injection looks up the annotated ids in the
        // inflated layout. Without the layout the fields stay null and the listener setup below
        // would fail.
        ViewUtils.inject(this);

        initComponentEvent();
        initComponentValue();
    }

    @Override
    public void initComponentEvent() {
        super.initComponentEvent();

        backView.setOnClickListener(this);
        openVipButton.setOnClickListener(this);
    }

    @Override
    public void initComponentValue() {
        super.initComponentValue();

        titleView.setText(getString(R.string.specialty_scoring_system));
    }

    @Override
    public void onClick(View view) {
        // Only the two ids registered in initComponentEvent are acted on here; any other id falls
        // to default.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_back:
                // Closes the screen and returns to whatever started it.
                finish();
                break;

            case R.id.btn_open_vip:
                // This activity is not finished, so leaving the web page comes back here.
                CommonWebViewActivity.start(this, "https://app.example/paycenter/index.html", true);
                break;

            default:
                break;

        }
    }
}
