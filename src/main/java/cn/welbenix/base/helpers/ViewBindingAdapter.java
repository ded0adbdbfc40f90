/*
 * Static helpers called from layout bindings. bindTextChanged records an EditText in a shared list
 * and forwards its text after each change to a ReplyCommand. The loadImage overloads pass work to
 * ImageLoader, choosing rounded loading when a radius is given and resizing the view first when
 * both sizes are given. The methods ending in WithPlaceholders and WithOptions forward unchanged
 * to matching overloads.
 */
package cn.welbenix.base.helpers;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.image.ImageLoader;

import java.util.List;

/**
 * 布局绑定用的静态适配方法：输入框文字变化、图片加载
 */
public class ViewBindingAdapter {

    /**
     * 把输入框登记进 editTexts（供统一判空），文字每次变化时以新文字执行 textChange
     */
    public static void bindTextChanged(EditText editText, final ReplyCommand<String> textChange,
                                       List<EditText> editTexts) {
        // The contains check keeps the list free of duplicates; a null list skips registration.
        if (editTexts != null && !editTexts.contains(editText)) {
            editTexts.add(editText);
        }
        // With no command the field is still registered but gets no watcher.
        if (textChange == null) {
            return;
        }
        // Each call adds another watcher, so binding the same EditText twice runs textChange twice
        // for each edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exceptions from the command are printed and not rethrown, so a failing command
                // does not escape from the text change callback.
                try {
                    textChange.accept(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void loadImage(ImageView imageView, String url, Drawable placeholder) {
        // Only a placeholder is given; ImageLoader decides what appears on failure.
        ImageLoader.loadUrlWithPlaceholder(imageView, url, placeholder);
    }

    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable error) {
        ImageLoader.loadUrlWithPlaceholders(imageView, url, placeholder, error);
    }

    public static void loadImageWithPlaceholders(ImageView imageView, String url, Drawable placeholder, Drawable error) {
        loadImage(imageView, url, placeholder, error);
    }

    /**
     * radius 大于 0 时按圆角加载（单位 dp），否则与 loadImage 相同；width、height 大于 0 时另指定尺寸
     */
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, int radius, int width, int height) {
        // Layout params are in pixels, and both values must be positive: width 200 with height 0
        // leaves the size unchanged.
        if (width > 0 && height > 0) {
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;
        }
        // Radius 8 loads rounded corners; radius 0 or below uses the plain placeholder load, which
        // takes no error drawable.
        if (radius > 0) {
            ImageLoader.loadRoundUrlWithPlaceholder(imageView, url, placeholder, radius);
        } else {
            loadImage(imageView, url, placeholder);
        }
    }

    public static void loadImageWithOptions(ImageView imageView, String url, Drawable placeholder, int radius, int width, int height) {
        loadImage(imageView, url, placeholder, radius, width, height);
    }
}
