/*
 * Shows two bundled images in turn; tapping past the last one opens HomeActivity and finishes this
 * activity.
 */
package com.android.tyrb.welcome.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.tyrb.HomeActivity;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;

/**
 * 描述：开机过渡页面
 */

public class SplashImageActivity extends BaseActivity {

    @BindView(R.id.image_content)
    ImageView mImageView;
    private long mExitTime;
    private int index = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash_image;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Tapping advances index: the first tap shows the second image, and the second tap (index
        // 2) leaves the screen.
        final int[] arr = new int[]{R.drawable.splash_image_1, R.drawable.splash_image_2};
        mImageView.setImageResource(arr[0]);
        mImageView.setOnClickListener(v -> {
            index++;
            if (index < arr.length) {
                mImageView.setImageResource(arr[index]);
            } else {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }

        });
    }

    /**
     * 点击两下到退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // mExitTime starts at 0, so the first back press always shows the hint; a second
                // press within two seconds finishes the activity.
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                // The back key is always consumed here, so the default back handling never runs.
                b = true;
                break;
            default:
                b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
