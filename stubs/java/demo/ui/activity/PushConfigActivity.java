/*
 * Stands in for the live-push tool's PushConfigActivity (demo.ui.activity), which no registry serves:
 * the screen the app hands a live room's push URL to (extra "PushUrl"); it shows that URL and
 * pushes nothing.
 */
package demo.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.tyrb.R;

public class PushConfigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_push_config);
        TextView url = findViewById(R.id.stub_push_url);
        url.setText(getIntent().getStringExtra("PushUrl"));
    }
}
