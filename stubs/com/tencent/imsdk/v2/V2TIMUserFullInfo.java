// Stand-in for the Tencent IM SDK v2 (imsdk) V2TIMUserFullInfo, written for this project.
package com.tencent.imsdk.v2;

/**
 * A user's profile. The app writes `nickname` and reads `nickName`, so both getters exist and
 * return the same value.
 */
public class V2TIMUserFullInfo extends V2TIMUserInfo {
    private String nickname;
    private String faceUrl;

    public String getNickname() {
        return nickname;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
