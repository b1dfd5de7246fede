/*
 * Shows a screen whose content comes from the activity_depends layout resource, adding no further
 * behavior.
 */
package vellavio.android.com.depends;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DependsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depends);
    }
}
