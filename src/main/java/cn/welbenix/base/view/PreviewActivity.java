package cn.welbenix.base.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welbenix.base.R;
import cn.welbenix.base.callback.OnImageLoadFinishListener;
import cn.welbenix.base.databinding.ActivityPreviewBinding;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;

import java.util.ArrayList;

/**
 * 描述：图片预览
 * Extras: extra_preview_images (the image urls or paths), extra_select_position (the one shown
 * first), extra_preview_show_delete / extra_preview_show_download (buttons), index (handed back).
 * Tapping an image closes the page. After a delete the result (RESULT_OK) carries the remaining
 * images under extra_preview_images and index; deleting the last image closes the page.
 */
public class PreviewActivity extends ComBaseActivity<ActivityPreviewBinding, BaseVM> {

    public static final String EXTRA_PREVIEW_IMAGES = "extra_preview_images";
    public static final String EXTRA_SELECT_POSITION = "extra_select_position";
    public static final String EXTRA_PREVIEW_SHOW_DELETE = "extra_preview_show_delete";
    public static final String EXTRA_PREVIEW_SHOW_DOWNLOAD = "extra_preview_show_download";
    public static final String EXTRA_INDEX = "index";

    private ArrayList<String> images;
    private PreviewAdapter adapter;

    @Override
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        defaultConfigEnabled = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        images = intent.getStringArrayListExtra(EXTRA_PREVIEW_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        binding.ivDelete.setVisibility(intent.getBooleanExtra(EXTRA_PREVIEW_SHOW_DELETE, false) ? View.VISIBLE : View.GONE);
        binding.ivDownload.setVisibility(intent.getBooleanExtra(EXTRA_PREVIEW_SHOW_DOWNLOAD, false) ? View.VISIBLE : View.GONE);

        adapter = new PreviewAdapter();
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        binding.viewPager.setCurrentItem(intent.getIntExtra(EXTRA_SELECT_POSITION, 0), false);
        updateIndex();

        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        binding.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadCurrent();
            }
        });
    }

    @Override
    public String getStatName() {
        return "图片预览";
    }

    private void updateIndex() {
        binding.tvIndex.setText(images.isEmpty() ? "" : (binding.viewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    private void deleteCurrent() {
        if (images.isEmpty()) return;
        images.remove(binding.viewPager.getCurrentItem());
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_PREVIEW_IMAGES, images);
        result.putExtra(EXTRA_INDEX, getIntent().getIntExtra(EXTRA_INDEX, 0));
        setResult(RESULT_OK, result);
        if (images.isEmpty()) {
            finish();
            return;
        }
        adapter.notifyDataSetChanged();
        updateIndex();
    }

    /**
     * 保存当前图片到相册
     */
    private void downloadCurrent() {
        if (images.isEmpty()) return;
        ImageLoader.loadBitmapWithCallback(this, images.get(binding.viewPager.getCurrentItem()), new OnImageLoadFinishListener() {
            @Override
            public void onImageLoaded(Bitmap resource) {
                String uri = MediaStore.Images.Media.insertImage(getContentResolver(), resource,
                        "IMG_" + System.currentTimeMillis(), null);
                UIUtils.showToast(uri != null ? "已保存到相册" : "保存失败");
            }
        });
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.loadUrl(imageView, images.get(position));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt after a delete.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
