/*
 * Describes one navigation request: a target Uri, a Bundle of extras, intent flags and an optional
 * enter/exit transition. Each with* method writes into the extras and returns the same card, so
 * calls can be chained. navigate does not send this object itself. It hands off to the Router
 * singleton, whose go method reads the card stored by its latest build call.
 */
package com.zenretec.api.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public class PostCard {
    private static final String TAG = Router.class.getName();
    /**
     * Marks a value as unset. It is the default for both animations and the request code that
     * navigate passes when none is given, and Router only acts on values above zero.
     */
    private static final int DEFAULT_VALUE = -1;

    private Bundle extras; // 额外的数据
    private int flags; // 标识
    private Uri uri; // 跳转的 URI
    private int enterAnim = DEFAULT_VALUE; // 入场动画
    private int exitAnim = DEFAULT_VALUE; // 出场动画

    /**
     * Uri.parse parses leniently and does not reject malformed paths.
     */
    public PostCard(String path) {
        this(Uri.parse(path));
    }

    public PostCard(Uri uri) {
        this(uri, null);
    }

    /**
     * 初始化成员变量
     * @param uri
     * @param bundle
     */
    public PostCard(Uri uri, Bundle bundle) {
        this.uri = uri;
        // A null bundle is replaced with an empty one, so extras is never null and the with*
        // methods can write without checks. A given bundle is stored as is, not copied, so the
        // caller shares it.
        this.extras = null == bundle ? new Bundle() : bundle;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Replaces all flags, unlike addFlags.
     */
    public PostCard setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public PostCard addFlags(int flags) {
        // Bitwise OR keeps earlier flags: 0x1 followed by addFlags(0x4) gives 0x5.
        this.flags |= flags;
        return this;
    }

    public PostCard withBundle(String key, Bundle value) {
        // As with every with* method, a second call with the same key replaces the earlier value.
        extras.putBundle(key, value);
        return this;
    }

    public PostCard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public PostCard withStringArray(String key, String[] value) {
        extras.putStringArray(key, value);
        return this;
    }

    public PostCard withBoolean(String key, Boolean value) {
        // The boxed Boolean is unboxed here, so a null value throws NullPointerException.
        extras.putBoolean(key, value);
        return this;
    }

    public PostCard withBooleanArray(String key, boolean[] value) {
        extras.putBooleanArray(key, value);
        return this;
    }

    public PostCard withShort(String key, Short value) {
        // Same unboxing as withBoolean: a null Short throws NullPointerException.
        extras.putShort(key, value);
        return this;
    }

    public PostCard withShortArray(String key, short[] value) {
        extras.putShortArray(key, value);
        return this;
    }

    public PostCard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public PostCard withIntArray(String key, int[] value) {
        extras.putIntArray(key, value);
        return this;
    }

    public PostCard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public PostCard withLongArray(String key, long[] value) {
        extras.putLongArray(key, value);
        return this;
    }

    public PostCard withFloat(String key, float value) {
        extras.putFloat(key, value);
        return this;
    }

    public PostCard withFloatArray(String key, float[] value) {
        extras.putFloatArray(key, value);
        return this;
    }

    public PostCard withDouble(String key, double value) {
        extras.putDouble(key, value);
        return this;
    }

    public PostCard withDoubleArray(String key, double[] value) {
        extras.putDoubleArray(key, value);
        return this;
    }

    public PostCard withByte(String key, byte value) {
        extras.putByte(key, value);
        return this;
    }

    public PostCard withByteArray(String key, byte[] value) {
        extras.putByteArray(key, value);
        return this;
    }

    public PostCard withChar(String key, char value) {
        extras.putChar(key, value);
        return this;
    }

    public PostCard withCharArray(String key, char[] value) {
        extras.putCharArray(key, value);
        return this;
    }

    public PostCard withCharSequence(String key, CharSequence value) {
        extras.putCharSequence(key, value);
        return this;
    }

    public PostCard withCharSequenceArray(String key, CharSequence[] value) {
        extras.putCharSequenceArray(key, value);
        return this;
    }

    public PostCard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public PostCard withParcelableArray(String key, Parcelable[] value) {
        extras.putParcelableArray(key, value);
        return this;
    }

    public PostCard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public PostCard withSparseParcelableArray(String key, SparseArray<? extends Parcelable> value) {
        extras.putSparseParcelableArray(key, value);
        return this;
    }

    public PostCard withIntegerArrayList(String key, ArrayList<Integer> value) {
        extras.putIntegerArrayList(key, value);
        return this;
    }

    public PostCard withStringArrayList(String key, ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    public PostCard withCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        extras.putCharSequenceArrayList(key, value);
        return this;
    }

    public PostCard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    /**
     * Router applies the pair only when both are above zero, so passing 0 or -1 for either leaves
     * the transition unchanged.
     */
    public PostCard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public void navigate(Context context) {
        // A request code of -1 makes Router use startActivity instead of startActivityForResult.
        navigate(context, DEFAULT_VALUE);
    }

    public void navigate(Context context, int requestCode) {
        // Router.go ignores this instance and sends its own stored card. Calling navigate on a
        // card made directly with new therefore sends whichever card Router.build last returned.
        Router.getInstance().go(context, requestCode);
    }

}
