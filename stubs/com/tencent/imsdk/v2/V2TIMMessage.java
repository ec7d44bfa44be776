// Stand-in for the Tencent IM SDK v2 (imsdk) V2TIMMessage, written for this project.
package com.tencent.imsdk.v2;

/** Handed to send callbacks; the app reads nothing from it. */
public class V2TIMMessage {
}
