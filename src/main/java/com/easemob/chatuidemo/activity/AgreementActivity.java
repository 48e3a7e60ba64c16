/*
 * Shows a user agreement screen: it inflates the layout, shows the title bar's back icon, sets a
 * fixed title and loads the agreement page into a WebView from a remote address, with the activity
 * handling the back-icon click itself.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import net.trasin.doctor.R;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    private TextView topTitle;
    private ImageView titleBack;
    private WebView wv_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        topTitle = (TextView) findViewById(R.id.titlebar_title);
        titleBack = (ImageView) findViewById(R.id.titlebar_back);
        titleBack.setVisibility(View.VISIBLE);
        wv_xieyi= (WebView) findViewById(R.id.wv_xieyi);

        topTitle.setText("随糖用户协议");
        // Registering this activity as the listener sends back-icon clicks to onClick below.
        titleBack.setOnClickListener(this);

        wv_xieyi.loadUrl("http://www.app-host.example/MobileApi/xieyi");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                // Only the back icon's id is matched, so clicks from any other view do nothing;
                // this defers to the superclass's back handling.
                super.onBackPressed();
        }
    }
}
