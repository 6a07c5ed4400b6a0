/*
 * Shows a fixed privacy text in a TextView and closes when the back image is tapped or the back
 * key is pressed.
 */
package com.GalvaVel.KeyBoard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PrivacyPlolicy extends Activity {
    private ImageView imgBack;
    private TextView txtPrivacyPolicy;
    /**
     * Held as a hard-coded field, so changing the policy wording means editing this string and
     * rebuilding.
     */
    String privacyPolicy = "We take your privacy policy very seriously. \n\n➔ We do not collect data behind the scenes to run advertising programs ,nor do we sell such data to third parties. \n\n➔ We NEVER collect anything you type in password fields. \n\n➔ SS keyboard is designed NOT to receive or log such sensitive data.\n\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_plolicy);
        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        imgBack = (ImageView) findViewById(R.id.imgBack);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The text is set after the view lookups, and it relies on txtPrivacyPolicy being present
        // in the layout.
        txtPrivacyPolicy.setText(privacyPolicy);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
