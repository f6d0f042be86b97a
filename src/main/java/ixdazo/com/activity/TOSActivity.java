/*
 * Fills a heading and a content view from the launching intent's "heading" and "content" extras.
 * The content goes through AboutFragment.fromHtml, so markup is rendered instead of shown as tags.
 */
package ixdazo.com.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import ixdazo.com.R;
import ixdazo.com.fragments.AboutFragment;

/**
 * Shows the "heading" extra as the title and the "content" extra as HTML.
 */
public class TOSActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tos);
        ((TextView) findViewById(R.id.tv_heading)).setText(getIntent().getStringExtra("heading"));
        ((TextView) findViewById(R.id.tv_content)).setText(AboutFragment.fromHtml(getIntent().getStringExtra("content")));
    }
}
