/*
 * Collects video ids in a static list and sends them in one ShortVideoCMD.deleteVideos request,
 * alongside a static read flag. The list is created on the first add and dropped after a
 * successful send or after clearPendingIds.
 */
package cn.welbenix.video.manager;

import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.dao.ShortVideoCMD;
import cn.welbenix.video.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoReadManager {
    private static List<Long> pendingIds;

    private static boolean readFlag;

    public static boolean isRead() {
        return readFlag;
    }

    public static void setRead(boolean read) {
        readFlag = read;
    }

    public static void addPendingId(long id){
        if(pendingIds == null){
            pendingIds = new ArrayList<>();
        }

        // Ids of zero or below are ignored; duplicates are kept.
        if(id > 0){
            pendingIds.add(id);
        }
    }

    public static void reportReadIds(){
        if(pendingIds == null || pendingIds.size() == 0){
            return;
        }

        ShortVideoCMD.deleteVideos(pendingIds, new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                onReadReported((ComModel) o);
            }

            // Clears whatever the list holds when the reply arrives, including ids added after the
            // request went out.
            public void onReadReported(ComModel comModel) {
                if(pendingIds != null){
                    pendingIds.clear();
                }

                pendingIds = null;
            }

            // On error the ids stay, so the next reportReadIds sends them again.
            @Override
            public void onRequestError(Throwable e) {

            }
        });

    }

    public static void clearPendingIds() {
        if(pendingIds != null){
            pendingIds.clear();
        }

        pendingIds = null;
    }
}
