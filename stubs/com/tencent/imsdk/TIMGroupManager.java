// Stand-in for the Tencent IM SDK v1 (imsdk) TIMGroupManager, written for this project.
package com.tencent.imsdk;

/** Group calls; the state lives in TIMManager. All act for TIMManager's current user. */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Parameters for createGroup. */
    public static class CreateGroupParam {
        private String groupType;
        private String groupName;
        private String groupId;
        private String faceUrl;

        public CreateGroupParam(String groupType, String groupName) {
            this.groupType = groupType;
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }
    }

    /**
     * Creates the group with param.getGroupId() (a generated id when empty); the current user
     * becomes its first member. An id already in use fails with code 10025. onSuccess gets the id.
     */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callback) {
        TIMManager.getInstance().createGroup(param == null ? null : param.getGroupId(), callback);
    }

    /** Adds the current user; the other logged-in members get a Join tips event. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        TIMManager.getInstance().joinGroup(groupId, callback);
    }

    /** Removes the current user; the remaining logged-in members get a Quit tips event. */
    public void quitGroup(String groupId, TIMCallBack callback) {
        TIMManager.getInstance().quitGroup(groupId, callback);
    }

    public void deleteGroup(String groupId, TIMCallBack callback) {
        TIMManager.getInstance().deleteGroup(groupId, callback);
    }
}
