/*
 * One script category, with its id and name. It is Serializable, so an instance can be written and
 * read back whole through Java serialization.
 */
package cn.welbenix.video.model.hopeful;

import java.io.Serializable;

/**
 * desc: 剧本分类
 */
public class ScriptCategoryModel implements Serializable {

    private long categoryId;
    private String categoryName;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
