/*
 * Six rows share one onClick that dispatches by view id. Four open web pages from
 * WebserviceInterface with ACTION_VIEW; call support opens the dialer with the support number and
 * email support opens a mailto address. The Up arrow closes the screen.
 */
package com.alravel.business.commanActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.business.R;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.comman.constants;

/**
 * Help centre rows: the about, contact, terms and privacy pages open in the browser; the support
 * rows dial or email client support.
 */
public class HelpCenterActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        // A theme without an action bar gives null here, and the Up arrow is then not set up.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.tv_contact_us).setOnClickListener(this);
        findViewById(R.id.tv_terms).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_call_support).setOnClickListener(this);
        findViewById(R.id.tv_email_support).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_about_us) {
            openUrl(WebserviceInterface.URL_ABOUT_ALRAVEL);
        } else if (id == R.id.tv_contact_us) {
            openUrl(WebserviceInterface.URL_CONTACT);
        } else if (id == R.id.tv_terms) {
            openUrl(WebserviceInterface.URL_TERMS_AND_CONDITIONS);
        } else if (id == R.id.tv_privacy) {
            openUrl(WebserviceInterface.URL_PRIVACY);
        } else if (id == R.id.tv_call_support) {
            // ACTION_DIAL only fills in the number; the user still places the call, so no call
            // permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + constants.CLIENT_SUPPORT_MOBILE)));
        } else if (id == R.id.tv_email_support) {
            // SENDTO with a mailto URI lets only email apps answer.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + constants.CLIENT_SUPPORT_EMAIL)));
        }
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
