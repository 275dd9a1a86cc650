/*
 * Shows each picture of the passed list full-screen in a ViewPager built in code, with no layout
 * file. The adapter creates one ImageView per page on demand, loads its path with Glide, and
 * removes the view again when the pager discards the page.
 */
package com.frame.core.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the pictures handed in as "previewSelectList", starting at "position"; tapping a
 * picture closes the preview.
 */
public class PictureLargePreviewActivity extends AppCompatActivity {

  @Override
  @SuppressWarnings("unchecked")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Object extra = getIntent().getSerializableExtra("previewSelectList");
    // A missing or non-list extra yields an empty list, so the pager then shows nothing.
    final List<LocalMedia> list =
        extra instanceof List ? (List<LocalMedia>) extra : new ArrayList<LocalMedia>();
    ViewPager pager = new ViewPager(this);
    pager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return list.size();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        Glide.with(image).load(list.get(position).getPath()).into(image);
        container.addView(image);
        return image;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    });
    // ViewPager clamps the index into the page range.
    pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    setContentView(pager);
  }
}
