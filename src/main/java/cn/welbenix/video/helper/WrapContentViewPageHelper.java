/*
 * Binds a ViewPager to a list of pictures, with one ImageView per page, and resizes the pager's
 * height to each selected picture's aspect ratio. currentPosition tracks the selected page and is
 * shared by two handlers. The scroll listener reports drag direction; the selection handler refits
 * the height and reports the old and new positions. Tapping a page opens a preview of every
 * picture's URL, starting at that page, but only after setActivity has been called.
 */
package cn.welbenix.video.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.model.DynamicPictureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片集：ViewPager 的高度随当前图片的宽高比变化，点击图片打开大图预览
 */
public class WrapContentViewPageHelper {

    private ViewPager viewPager;
    private List<DynamicPictureModel> pictures = new ArrayList<>();
    private Activity activity;
    private ISlide slideListener;
    /**
     * Starts at 0, matching the first page the pager shows after binding.
     */
    private int currentPosition;

    public interface ISlide {
        void onPageScroll(float positionOffset, boolean leftToRight);

        void onPageChanged(int prePos, int position);
    }

    public void bindViewPager(final ViewPager viewPager, List<DynamicPictureModel> list) {
        this.viewPager = viewPager;
        // The adapter reads this same list object for its count and its items.
        this.pictures = list;
        viewPager.setAdapter(new PictureAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of zero is the settled state, so it is not reported as a scroll.
                if (slideListener != null && positionOffset > 0) {
                    // While dragging toward the next page, position equals currentPosition; toward
                    // the previous page it is one less. So true means moving forward.
                    slideListener.onPageScroll(positionOffset, position >= currentPosition);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int prePos = currentPosition;
                currentPosition = position;
                fitHeight(position);
                if (slideListener != null) {
                    slideListener.onPageChanged(prePos, position);
                }
            }
        });
        // Posted because the pager's width is 0 before its first layout, and fitHeight gives up on
        // zero width.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                fitHeight(0);
            }
        });
    }

    /**
     * 高度 = 宽度 × 图片高 / 图片宽，没有宽高时保持原高度
     */
    private void fitHeight(int position) {
        if (position < 0 || position >= pictures.size() || viewPager.getWidth() == 0) {
            return;
        }
        DynamicPictureModel picture = pictures.get(position);
        if (picture.getWidth() <= 0 || picture.getHeight() <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Cast to long before multiplying so width × height cannot overflow int. For example,
        // width 1080 with an 800 × 600 picture gives 1080 × 600 / 800 = 810.
        params.height = (int) ((long) viewPager.getWidth() * picture.getHeight() / picture.getWidth());
        viewPager.setLayoutParams(params);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSlideListener(ISlide slideListener) {
        this.slideListener = slideListener;
    }

    private class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadUrl(imageView, pictures.get(position).getPictureUrl());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // activity is used only as a gate here; the preview is opened through
                    // Navigation.
                    if (activity == null) {
                        return;
                    }
                    ArrayList<String> urls = new ArrayList<>();
                    for (DynamicPictureModel picture : pictures) {
                        urls.add(picture.getPictureUrl());
                    }
                    Navigation.openImagePreview(urls, position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
