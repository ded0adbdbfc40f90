/*
 * Stand-in for the Aliyun short-video SDK's AliyunIImport, which no public Maven repository serves
 * (it ships only as the vendor's AAR). It writes the project configuration as a small JSON file
 * (output size and the clips with their times) in the app's files folder and returns its path.
 */
package com.aliyun.qupai.import_core;

import android.content.Context;
import android.util.Log;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AliyunIImport {
    private final Context context;
    private AliyunVideoParam videoParam;
    private final List<AliyunVideoClip> clips = new ArrayList<>();

    AliyunIImport(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setVideoParam(AliyunVideoParam videoParam) {
        this.videoParam = videoParam;
    }

    public void addMediaClip(AliyunVideoClip clip) {
        clips.add(clip);
    }

    /**
     * Path of the written project file, or null when it could not be written.
     */
    public String generateProjectConfigure() {
        try {
            JSONObject project = new JSONObject();
            if (videoParam != null) {
                project.put("outputWidth", videoParam.getOutputWidth());
                project.put("outputHeight", videoParam.getOutputHeight());
            }
            JSONArray array = new JSONArray();
            for (AliyunVideoClip clip : clips) {
                array.put(new JSONObject()
                        .put("source", clip.getSource())
                        .put("startTime", clip.getStartTime())
                        .put("endTime", clip.getEndTime()));
            }
            project.put("clips", array);
            File dir = new File(context.getFilesDir(), "aliyun_project");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".json");
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(project.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (JSONException | IOException e) {
            Log.w("AliyunIImport", "project not written", e);
            return null;
        }
    }
}
