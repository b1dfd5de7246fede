/*
 * Stands in for BigImageViewPager's preview screen (cc.shinichi.library.view), which no registry
 * serves: shows the images it was given (original URL, loaded with Glide) one per page of a
 * ViewPager, from the given index, with "n/total" under them; a tap on an image closes it.
 * Layout: res/layout/stub_image_preview.xml.
 */
package cc.shinichi.library.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tyrb.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;

public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGES = "stub_preview_images";
    public static final String EXTRA_INDEX = "stub_preview_index";

    private List<ImageInfo> mImages;
    private TextView mIndexText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_image_preview);
        mImages = (ArrayList<ImageInfo>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        mIndexText = findViewById(R.id.stub_preview_index);
        ViewPager pager = findViewById(R.id.stub_preview_pager);
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(index, false);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        mIndexText.setText(String.format("%d/%d", position + 1, mImages.size()));
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // Each page is a plain ImageView fitted to the screen with no pinch zoom, unlike the
            // library's preview, which lets the user zoom large images.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(ImagePreviewActivity.this).load(mImages.get(position).getOriginUrl()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
