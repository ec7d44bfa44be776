// Stand-in for the Tencent IM SDK v2 (imsdk) V2TIMManager, written for this project.
package com.tencent.imsdk.v2;

import android.content.Context;
import com.tencent.imsdk.ImUsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An in-process message bus standing in for the IM cloud, so that a teacher and a student built
 * in the same process can talk to each other.
 *
 * Identity. Every call acts for the "current user":
 * - login(userID, ...) makes userID current (calling it again for a user already logged in only
 *   switches to that user, which is how test code acts for the other side);
 * - while a callback or a delivered message runs, the current user is the user it belongs to, so
 *   calls made from inside callbacks act for that user; afterwards the previous user is restored;
 * - removeSimpleMsgListener(l) makes l's owner current (the app removes its listener first when it
 *   releases, so the quit/dismiss/logout calls that follow act for the right user);
 * - after logout the most recently logged-in remaining user becomes current.
 *
 * Delivery. addSimpleMsgListener binds the listener to the current user. A group message reaches
 * the listeners of every logged-in group member except the sender; a C2C message reaches the
 * listeners of the receiver. setGroupListener's listener is bound to the user of the next login
 * (or, if none is pending, to the last one set) and hears onGroupDismissed for that user's groups.
 *
 * All callbacks and deliveries are posted to the main Looper. State is static for the process.
 */
public class V2TIMManager extends ImUsers {
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10025;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private interface GroupDelivery {
        void deliver(V2TIMSimpleMsgListener listener, String msgID, V2TIMGroupMemberInfo sender);
    }

    private interface UserDelivery {
        void deliver(V2TIMSimpleMsgListener listener, String msgID, V2TIMUserInfo sender);
    }

    private int idCount;
    /** Logged-in users, most recent login last. */
    /** group id -> member ids in join order. */
    private final Map<String, LinkedHashSet<String>> groups = new HashMap<>();
    private final Map<String, String> nicknames = new HashMap<>();
    private final Map<String, String> faceUrls = new HashMap<>();
    /** message listener -> owning user id. */
    private final Map<V2TIMSimpleMsgListener, String> msgListeners = new IdentityHashMap<>();
    private final Map<String, V2TIMGroupListener> groupListeners = new HashMap<>();
    private V2TIMGroupListener pendingGroupListener;
    private V2TIMGroupListener lastGroupListener;

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    /** Nothing to start; the listener is never called. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // Every argument is ignored, so sdkAppID and the config's log level change nothing here,
        // while the real SDK initialises itself with them.
        return true;
    }

    public synchronized void setGroupListener(V2TIMGroupListener listener) {
        pendingGroupListener = listener;
        lastGroupListener = listener;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            fail(callback, null, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        // userSig is never checked, so any non-empty userID logs in; the real SDK rejects a
        // signature that does not match the user.
        synchronized (this) {
            signIn(userID);
            if (pendingGroupListener != null) {
                groupListeners.put(userID, pendingGroupListener);
                pendingGroupListener = null;
            } else if (!groupListeners.containsKey(userID) && lastGroupListener != null) {
                groupListeners.put(userID, lastGroupListener);
            }
        }
        succeed(callback, userID);
    }

    public void logout(V2TIMCallback callback) {
        succeed(callback, signOut());
    }

    public synchronized void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && currentUser != null) {
            msgListeners.put(listener, currentUser);
        }
    }

    public synchronized void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        String owner = msgListeners.remove(listener);
        if (owner != null && loggedIn.contains(owner)) {
            currentUser = owner;
        }
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String user;
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            LinkedHashSet<String> members = groupID == null ? null : groups.get(groupID);
            if (members == null) {
                fail(callback, user, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            // The message argument is ignored and every group admits the user at once, whatever
            // its type, whereas the real service may require approval and sends message with the
            // join request.
            members.add(user);
        }
        succeed(callback, user);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        String user;
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            LinkedHashSet<String> members = groupID == null ? null : groups.get(groupID);
            if (members == null) {
                fail(callback, user, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            if (!members.remove(user)) {
                fail(callback, user, ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
                return;
            }
        }
        succeed(callback, user);
    }

    /** Removes the group and tells the group listener of each remaining logged-in member. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        String user;
        Map<V2TIMGroupListener, String> targets = new IdentityHashMap<>();
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // The caller does not have to be a member, let alone the owner: any logged-in user can
            // dismiss any group here, while the real service checks the caller's rights.
            LinkedHashSet<String> members = groupID == null ? null : groups.remove(groupID);
            if (members == null) {
                fail(callback, user, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            for (String member : members) {
                V2TIMGroupListener listener = groupListeners.get(member);
                if (listener != null && loggedIn.contains(member) && !targets.containsKey(listener)) {
                    targets.put(listener, member);
                }
            }
        }
        V2TIMGroupMemberInfo opUser = memberInfo(user);
        for (Map.Entry<V2TIMGroupListener, String> e : targets.entrySet()) {
            post(e.getValue(), () -> e.getKey().onGroupDismissed(groupID, opUser));
        }
        succeed(callback, user);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority,
                                       V2TIMValueCallback<V2TIMMessage> callback) {
        // priority is ignored; every group message is posted the same way.
        return sendToGroup(groupID, callback,
                (l, msgID, sender) -> l.onRecvGroupTextMessage(msgID, groupID, sender, text));
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority,
                                         V2TIMValueCallback<V2TIMMessage> callback) {
        return sendToGroup(groupID, callback,
                (l, msgID, sender) -> l.onRecvGroupCustomMessage(msgID, groupID, sender, customData));
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return sendToUser(userID, callback, (l, msgID, sender) -> l.onRecvC2CTextMessage(msgID, sender, text));
    }

    public String sendC2CCustomMessage(byte[] customData, String userID,
                                       V2TIMValueCallback<V2TIMMessage> callback) {
        return sendToUser(userID, callback,
                (l, msgID, sender) -> l.onRecvC2CCustomMessage(msgID, sender, customData));
    }

    /** Stores the non-null nickname and face url for the current user. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String user;
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (info != null && info.getNickname() != null) {
                nicknames.put(user, info.getNickname());
            }
            if (info != null && info.getFaceUrl() != null) {
                faceUrls.put(user, info.getFaceUrl());
            }
        }
        succeed(callback, user);
    }

    /** One profile per id; nickname and face url are "" until that user calls setSelfInfo. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        String user;
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (userIDList != null) {
                for (String id : userIDList) {
                    V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                    info.userID = id;
                    info.setNickname(nicknames.getOrDefault(id, ""));
                    info.setFaceUrl(faceUrls.getOrDefault(id, ""));
                    result.add(info);
                }
            }
        }
        succeed(callback, user, result);
    }

    // ---- called by V2TIMGroupManager ----

    void createGroup(V2TIMGroupInfo info, V2TIMValueCallback<String> callback) {
        String user;
        String groupID;
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // Only the group id is read from info. groupType and groupName are stored nowhere, so
            // every group behaves alike, whereas the real service uses the type to set the group's
            // rules.
            groupID = info == null ? null : info.getGroupID();
            if (groupID == null || groupID.isEmpty()) {
                groupID = "group_" + (++idCount);
            }
            if (groups.containsKey(groupID)) {
                fail(callback, user, ERR_GROUP_ID_IN_USE, "group id has been used: " + groupID);
                return;
            }
            LinkedHashSet<String> members = new LinkedHashSet<>();
            members.add(user);
            groups.put(groupID, members);
        }
        succeed(callback, user, groupID);
    }

    void getGroupMemberList(String groupID, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        String user;
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Set<String> members = groupID == null ? null : groups.get(groupID);
            if (members == null) {
                fail(callback, user, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            for (String member : members) {
                result.memberInfoList.add(memberInfo(member));
            }
        }
        succeed(callback, user, result);
    }

    // ---- internals ----

    private String sendToGroup(String groupID, V2TIMValueCallback<V2TIMMessage> callback, GroupDelivery delivery) {
        String sender;
        String msgID;
        List<V2TIMSimpleMsgListener> targets = new ArrayList<>();
        List<String> owners = new ArrayList<>();
        synchronized (this) {
            sender = activeUser();
            if (sender == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            Set<String> members = groupID == null ? null : groups.get(groupID);
            if (members == null) {
                fail(callback, sender, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return null;
            }
            if (!members.contains(sender)) {
                fail(callback, sender, ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
                return null;
            }
            msgID = "msg_" + (++idCount);
            for (Map.Entry<V2TIMSimpleMsgListener, String> e : msgListeners.entrySet()) {
                String owner = e.getValue();
                if (!owner.equals(sender) && members.contains(owner) && loggedIn.contains(owner)) {
                    targets.add(e.getKey());
                    owners.add(owner);
                }
            }
        }
        V2TIMGroupMemberInfo info = memberInfo(sender);
        for (int i = 0; i < targets.size(); i++) {
            V2TIMSimpleMsgListener listener = targets.get(i);
            post(owners.get(i), () -> {
                if (isRegistered(listener)) {
                    delivery.deliver(listener, msgID, info);
                }
            });
        }
        succeed(callback, sender, new V2TIMMessage());
        return msgID;
    }

    private String sendToUser(String userID, V2TIMValueCallback<V2TIMMessage> callback, UserDelivery delivery) {
        String sender;
        String msgID;
        List<V2TIMSimpleMsgListener> targets = new ArrayList<>();
        synchronized (this) {
            sender = activeUser();
            if (sender == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            if (userID == null || userID.isEmpty()) {
                fail(callback, sender, ERR_INVALID_PARAMETERS, "userID is empty");
                return null;
            }
            msgID = "msg_" + (++idCount);
            // A receiver who is not logged in gets nothing and the message is not kept, yet the
            // sender still hears onSuccess; the real service stores C2C messages for users who are
            // offline.
            if (loggedIn.contains(userID)) {
                for (Map.Entry<V2TIMSimpleMsgListener, String> e : msgListeners.entrySet()) {
                    if (e.getValue().equals(userID)) {
                        targets.add(e.getKey());
                    }
                }
            }
        }
        V2TIMUserInfo info = new V2TIMUserInfo();
        info.userID = sender;
        for (V2TIMSimpleMsgListener listener : targets) {
            post(userID, () -> {
                if (isRegistered(listener)) {
                    delivery.deliver(listener, msgID, info);
                }
            });
        }
        succeed(callback, sender, new V2TIMMessage());
        return msgID;
    }

    private synchronized boolean isRegistered(V2TIMSimpleMsgListener listener) {
        return msgListeners.containsKey(listener);
    }

    private static V2TIMGroupMemberInfo memberInfo(String userID) {
        V2TIMGroupMemberInfo info = new V2TIMGroupMemberInfo();
        info.userID = userID;
        return info;
    }

    private void succeed(V2TIMCallback callback, String user) {
        if (callback != null) {
            post(user, callback::onSuccess);
        }
    }

    private <T> void succeed(V2TIMValueCallback<T> callback, String user, T value) {
        if (callback != null) {
            post(user, () -> callback.onSuccess(value));
        }
    }

    private void fail(V2TIMCallback callback, String user, int code, String desc) {
        if (callback != null) {
            post(user, () -> callback.onError(code, desc));
        }
    }

    private <T> void fail(V2TIMValueCallback<T> callback, String user, int code, String desc) {
        if (callback != null) {
            post(user, () -> callback.onError(code, desc));
        }
    }
}
