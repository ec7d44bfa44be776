// Stand-in for the Tencent IM SDK v1 (imsdk) TIMManager, written for this project.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * An in-process message bus standing in for the IM cloud (separate from the v2 one).
 *
 * Identity works as in V2TIMManager: login(userID, ...) makes userID current (again for a user
 * already logged in: just switches to it); callbacks and deliveries run with their own user
 * current; removeMessageListener(l) makes l's owner current; after logout the most recently
 * logged-in remaining user is current.
 *
 * Delivery: addMessageListener binds the listener to the current user. A message sent on a Group
 * conversation reaches the listeners of every logged-in member except the sender; on a C2C
 * conversation, the listeners of the peer. The received copy has getSender() = sender and
 * getConversation() = (Group, group id) or (C2C, sender id), and shares the sent elements.
 * setUserConfig's config is bound to the user of the next login (or, if none is pending, to the
 * last one set); its group event listener gets Join/Quit tips for that user's groups.
 *
 * All callbacks and deliveries are posted to the main Looper. State is static for the process.
 */
public class TIMManager extends ImUsers {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10025;

    private static final TIMManager INSTANCE = new TIMManager();

    private int idCount;
    private final Map<String, LinkedHashSet<String>> groups = new HashMap<>();
    private final Map<TIMMessageListener, String> msgListeners = new IdentityHashMap<>();
    private final Map<String, TIMUserConfig> userConfigs = new HashMap<>();
    private TIMUserConfig pendingConfig;
    private TIMUserConfig lastConfig;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the context and config and always returns true, unlike the real SDK, whose init sets
     * the SDK up for the app id in the config.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        return true;
    }

    public synchronized void setUserConfig(TIMUserConfig config) {
        pendingConfig = config;
        lastConfig = config;
    }

    /**
     * The userSig is ignored, so any non-empty userId logs in at once, unlike the real SDK, which
     * checks the signature with the IM server.
     */
    public void login(String userId, String userSig, TIMCallBack callback) {
        if (userId == null || userId.isEmpty()) {
            fail(callback, null, ERR_INVALID_PARAMETERS, "userId is empty");
            return;
        }
        synchronized (this) {
            signIn(userId);
            if (pendingConfig != null) {
                userConfigs.put(userId, pendingConfig);
                pendingConfig = null;
            } else if (!userConfigs.containsKey(userId) && lastConfig != null) {
                userConfigs.put(userId, lastConfig);
            }
        }
        succeed(callback, userId);
    }

    public void logout(TIMCallBack callback) {
        succeed(callback, signOut());
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (listener != null && currentUser != null) {
            msgListeners.put(listener, currentUser);
        }
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        String owner = msgListeners.remove(listener);
        if (owner != null && loggedIn.contains(owner)) {
            currentUser = owner;
        }
    }

    /** Null when peer is null or empty. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        if (type == null || peer == null || peer.isEmpty()) {
            return null;
        }
        return new TIMConversation(type, peer);
    }

    // ---- called by TIMConversation and TIMGroupManager ----

    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        String sender;
        List<TIMMessageListener> targets = new ArrayList<>();
        List<String> owners = new ArrayList<>();
        synchronized (this) {
            sender = activeUser();
            if (sender == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (msg == null) {
                fail(callback, sender, ERR_INVALID_PARAMETERS, "message is null");
                return;
            }
            if (conversation.getType() == TIMConversationType.Group) {
                LinkedHashSet<String> members = groups.get(conversation.peer);
                if (members == null) {
                    fail(callback, sender, ERR_GROUP_NOT_FOUND, "group not found: " + conversation.peer);
                    return;
                }
                if (!members.contains(sender)) {
                    fail(callback, sender, ERR_NOT_GROUP_MEMBER, "not a member of " + conversation.peer);
                    return;
                }
                for (Map.Entry<TIMMessageListener, String> e : msgListeners.entrySet()) {
                    String owner = e.getValue();
                    if (!owner.equals(sender) && members.contains(owner) && loggedIn.contains(owner)) {
                        targets.add(e.getKey());
                        owners.add(owner);
                    }
                }
            } else if (conversation.getType() == TIMConversationType.C2C) {
                if (loggedIn.contains(conversation.peer)) {
                    for (Map.Entry<TIMMessageListener, String> e : msgListeners.entrySet()) {
                        if (e.getValue().equals(conversation.peer)) {
                            targets.add(e.getKey());
                            owners.add(e.getValue());
                        }
                    }
                }
            } else {
                fail(callback, sender, ERR_INVALID_PARAMETERS, "cannot send on " + conversation.getType());
                return;
            }
        }
        msg.sender = sender;
        msg.conversation = conversation;
        TIMMessage received = new TIMMessage();
        received.elements.addAll(msg.elements);
        received.sender = sender;
        received.conversation = conversation.getType() == TIMConversationType.Group
                ? conversation
                : new TIMConversation(TIMConversationType.C2C, sender);
        for (int i = 0; i < targets.size(); i++) {
            TIMMessageListener listener = targets.get(i);
            post(owners.get(i), () -> {
                if (isRegistered(listener)) {
                    listener.onNewMessages(new ArrayList<>(Collections.singletonList(received)));
                }
            });
        }
        succeed(callback, sender, msg);
    }

    void createGroup(String groupId, TIMValueCallBack<String> callback) {
        String user;
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (groupId == null || groupId.isEmpty()) {
                groupId = "group_" + (++idCount);
            }
            if (groups.containsKey(groupId)) {
                fail(callback, user, ERR_GROUP_ID_IN_USE, "group id has been used: " + groupId);
                return;
            }
            LinkedHashSet<String> members = new LinkedHashSet<>();
            members.add(user);
            groups.put(groupId, members);
        }
        succeed(callback, user, groupId);
    }

    void joinGroup(String groupId, TIMCallBack callback) {
        String user;
        LinkedHashSet<String> others;
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            LinkedHashSet<String> members = groupId == null ? null : groups.get(groupId);
            if (members == null) {
                fail(callback, user, ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                return;
            }
            boolean added = members.add(user);
            others = new LinkedHashSet<>(added ? members : Collections.emptySet());
            others.remove(user);
        }
        tips(others, TIMGroupTipsType.Join, user);
        succeed(callback, user);
    }

    void quitGroup(String groupId, TIMCallBack callback) {
        String user;
        LinkedHashSet<String> others;
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            LinkedHashSet<String> members = groupId == null ? null : groups.get(groupId);
            if (members == null) {
                fail(callback, user, ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                return;
            }
            if (!members.remove(user)) {
                fail(callback, user, ERR_NOT_GROUP_MEMBER, "not a member of " + groupId);
                return;
            }
            others = new LinkedHashSet<>(members);
        }
        tips(others, TIMGroupTipsType.Quit, user);
        succeed(callback, user);
    }

    void deleteGroup(String groupId, TIMCallBack callback) {
        String user;
        synchronized (this) {
            user = activeUser();
            if (user == null) {
                fail(callback, null, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // Any logged-in user can remove any existing group here, member or not, and no one is
            // told; in the real SDK the remaining members receive a group system message of the
            // delete type.
            if (groupId == null || groups.remove(groupId) == null) {
                fail(callback, user, ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                return;
            }
        }
        succeed(callback, user);
    }

    // ---- internals ----

    /** Sends a tips event about opUser to the group event listener of each logged-in member. */
    private void tips(LinkedHashSet<String> members, TIMGroupTipsType type, String opUser) {
        Map<TIMGroupEventListener, String> targets = new IdentityHashMap<>();
        synchronized (this) {
            for (String member : members) {
                TIMUserConfig config = userConfigs.get(member);
                TIMGroupEventListener listener = config == null ? null : config.groupEventListener;
                if (listener != null && loggedIn.contains(member) && !targets.containsKey(listener)) {
                    targets.put(listener, member);
                }
            }
        }
        for (Map.Entry<TIMGroupEventListener, String> e : targets.entrySet()) {
            post(e.getValue(), () -> e.getKey().onGroupTipsEvent(new TIMGroupTipsElem(type, opUser)));
        }
    }

    private synchronized boolean isRegistered(TIMMessageListener listener) {
        return msgListeners.containsKey(listener);
    }

    private void succeed(TIMCallBack callback, String user) {
        if (callback != null) {
            post(user, callback::onSuccess);
        }
    }

    private <T> void succeed(TIMValueCallBack<T> callback, String user, T value) {
        if (callback != null) {
            post(user, () -> callback.onSuccess(value));
        }
    }

    private void fail(TIMCallBack callback, String user, int code, String desc) {
        if (callback != null) {
            post(user, () -> callback.onError(code, desc));
        }
    }

    private <T> void fail(TIMValueCallBack<T> callback, String user, int code, String desc) {
        if (callback != null) {
            post(user, () -> callback.onError(code, desc));
        }
    }
}
