package dev.andro.mp3.merger;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the app's name and lets the user change the ad consent.
 */
public class SettingsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // The whole screen offers one action, so the activity itself is the only click listener.
        findViewById(R.id.btn_consent).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The consent dialog is built on the activity argument, so it shows over this screen.
        eu_consent_Class.DoConsentProcess(this, this);
    }
}
