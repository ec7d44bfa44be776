// Stand-in for the Tencent IM SDK (shared part of TIMManager and V2TIMManager), written for this project.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;

/**
 * The users logged in to an IM manager of this process, and which of them a call acts for.
 */
public abstract class ImUsers {
    protected String currentUser;
    protected int loginCount;
    protected final LinkedHashSet<String> loggedIn = new LinkedHashSet<>();

    /** Logs user in and makes it current. Caller holds the lock. */
    protected void signIn(String user) {
        loggedIn.remove(user);
        loggedIn.add(user);
        currentUser = user;
        loginCount++;
    }

    /** Logs the current user out; the last one logged in becomes current. Returns who left. */
    protected synchronized String signOut() {
        String user = currentUser;
        if (user != null) {
            loggedIn.remove(user);
        }
        currentUser = lastLoggedIn();
        return user;
    }

    /** The current user if logged in, else null. Caller holds the lock. */
    protected String activeUser() {
        return currentUser != null && loggedIn.contains(currentUser) ? currentUser : null;
    }

    /** Caller holds the lock. */
    protected String lastLoggedIn() {
        String last = null;
        for (String user : loggedIn) {
            last = user;
        }
        return last;
    }

    /** Posts r to the main Looper and runs it with user as the current user. */
    protected void post(String user, Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String previous;
            int logins;
            synchronized (this) {
                previous = currentUser;
                logins = loginCount;
                if (user != null) {
                    currentUser = user;
                }
            }
            try {
                r.run();
            } finally {
                synchronized (this) {
                    // A login made inside the callback keeps its user current.
                    if (loginCount == logins) {
                        currentUser = previous != null && loggedIn.contains(previous) ? previous : lastLoggedIn();
                    }
                }
            }
        });
    }
}
