/*
 * Builds the prop dialog's tabs and the sticker and MV models behind them, parsed from
 * sticker.json and mv.json. getTabs must run first, because it is what fills the sticker and MV
 * lists; getCellData only hands those lists back. createCell and getCellData pick the sticker cell
 * and list only for a sticker tab at index 0, and the MV ones for every other tab. A model is
 * marked downloaded when its expected folder already exists, which is the folder the cells later
 * unzip into.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import cn.welbenix.base.network.HttpConstant;

import com.aliyun.svideo.sdk.external.struct.form.AspectForm;
import com.welbenix.videoformation.R;
import com.welbenix.videoformation.utils.FileUtils;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.widgets.dialog.tab.model.MvModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.StickerModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.TabModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the prop dialog's tabs and the sticker and MV lists behind them, read from sticker.json
 * and mv.json. Which tabs appear depends on Prop. Their icons and archives are on the app's server;
 * the files give their paths there.
 */
public class PropCellData implements BaseTabData {

    /**
     * Filled by loadStickers and handed to StickerCell through getCellData; the same list object
     * is kept and cleared on each reload.
     */
    private List<StickerModel> stickers = new ArrayList<>();

    private List<MvModel> mvs = new ArrayList<>();

    public enum Prop {
        OBTAIN_STICKER_AND_MV(0), ONLY_MV(1), ONLY_STICKER(2);

        Prop(int type) {
            this.type = type;
        }

        private int type;
    }

    /**
     * Chooses which tabs getTabs builds and so which JSON files are read.
     */
    private Prop prop;

    public PropCellData(Prop prop) {
        this.prop = prop;

    }

    @Override
    public List<TabModel> getTabs() {
        // Tab order follows the checks below: with both props the sticker tab is index 0 and MV is
        // index 1; with ONLY_MV the MV tab is index 0.
        List<TabModel> tabs = new ArrayList<>();
        if (prop == Prop.OBTAIN_STICKER_AND_MV || prop == Prop.ONLY_STICKER) {
            tabs.add(new TabModel("贴纸动效", R.drawable.selector_tab_sticker));
            // Loading happens here, so calling getTabs again re-reads the file and replaces the
            // list contents.
            loadStickers();
        }
        if (prop == Prop.OBTAIN_STICKER_AND_MV || prop == Prop.ONLY_MV) {
            tabs.add(new TabModel("MV", R.drawable.selector_tab_mv));
            loadMvs();
        }
        return tabs;
    }

    @Override
    public BaseCell createCell(int index, TabModel tab) {
        // Both the index and the title must match; with ONLY_MV, index 0 is the MV tab and falls
        // through to MvCell.
        if (index == 0 && "贴纸动效".equals(tab.title)) {
            return new StickerCell();
        }

        return new MvCell();
    }

    @Override
    public Object getCellData(int index, TabModel tab) {
        if (index == 0 && "贴纸动效".equals(tab.title)) {
            return stickers;
        }

        return mvs;
    }


    /**
     * 读取贴纸列表
     */
    private void loadStickers() {
        // Cleared first so that a reload does not append duplicates.
        stickers.clear();
        try {
            // 加载json字符串
            String jsonStr = FileUtils.readFile("sticker.json");
            // sticker.json holds groups, each with a pasterList; the stickers of all groups are
            // flattened into one list in file order.
            JSONArray jsonArray = new JSONArray(jsonStr);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    JSONArray paters = object.getJSONArray("pasterList");
                    if (paters.length() > 0) {
                        for (int j = 0; j < paters.length(); j++) {
                            JSONObject json = paters.getJSONObject(j);
                            StickerModel data = new StickerModel();
                            // Only icon and url get the server prefix; preview is stored as read.
                            data.icon = HttpConstant.SERVER_URL + json.getString("icon");
                            data.id = json.getInt("id");
                            data.level = json.getInt("level");
                            data.md5 = json.getString("md5");
                            data.name = json.getString("name");
                            data.preview = json.getString("preview");
                            data.url = HttpConstant.SERVER_URL + json.getString("url");
                            data.sort = json.getInt("sort");
                            data.type = json.getInt("type");
                            // Matches the path StickerCell sets after unzipping,
                            // stickerDir/name-id/name; a sticker Cat with id 3 is found at
                            // stickerDir/Cat-3/Cat.
                            String path = ShortVideoFileUtils.stickerDir + File.separator + data.name + "-" + data.id + File.separator + data.name;
                            if (new File(path).exists()) {
                                data.path = path;
                                data.downloaded = true;
                            }
                            stickers.add(data);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error, such as a missing key in any sticker, stops the load at that point,
            // and the stickers added before it stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * 读取MV列表
     */
    private void loadMvs() {
        mvs.clear();
        try {
            // 加载json字符串
            String jsonStr = FileUtils.readFile("mv.json");
            JSONArray jsonArray = new JSONArray(jsonStr);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    MvModel mvModel = new MvModel();
                    mvModel.duration = object.getInt("duration");
                    mvModel.icon = HttpConstant.SERVER_URL + object.getString("icon");
                    mvModel.id = object.getInt("id");
                    mvModel.level = object.getInt("level");
                    mvModel.key = object.getString("key");
                    mvModel.name = object.getString("name");
                    mvModel.previewPic = object.getString("previewPic");
                    mvModel.previewMp4 = object.getString("previewMp4");
                    mvModel.sort = object.getInt("sort");
                    mvModel.type = object.getInt("type");
                    mvModel.aspectList = new ArrayList<>();
                    JSONArray aspectList = object.getJSONArray("aspectList");
                    if (aspectList != null && aspectList.length() > 0) {
                        int tag = 0;
                        for (int j = 0; j < aspectList.length(); j++) {
                            JSONObject aspectObject = aspectList.getJSONObject(j);
                            AspectForm aspectForm = new AspectForm();
                            aspectForm.setAspect(aspectObject.getInt("aspect"));
                            // Only an aspect's download gets the server prefix; previewPic and
                            // previewMp4 are stored as read.
                            aspectForm.setDownload(HttpConstant.SERVER_URL + aspectObject.getString("download"));
                            aspectForm.setMd5(aspectObject.getString("md5"));
                            // Every aspect of this MV uses the same folder, so either every aspect
                            // is counted as present or none is.
                            String targetPath = ShortVideoFileUtils.mvDir + File.separator + mvModel.name + "-" + mvModel.id;
                            if (new File(targetPath).exists()) {
                                tag++;
                                aspectForm.setPath(targetPath);
                            }
                            // downloaded is set once tag equals the aspect count; two aspects with
                            // an existing folder reach tag 2 on the last pass, and with an empty
                            // aspectList it is never set here.
                            if (tag == aspectList.length()) {
                                mvModel.downloaded = true;
                            }
                            // path is set even when the folder is missing; MvCell overwrites it
                            // after a completed download.
                            mvModel.path = targetPath;
                            mvModel.aspectList.add(aspectForm);
                        }
                    }
                    mvs.add(mvModel);
                }
            }
        } catch (JSONException e) {
            // As with stickers, a parse error keeps the MVs read so far.
            e.printStackTrace();
        }
    }
}
