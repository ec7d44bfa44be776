// Stand-in for the outside library Baidu face liveness SDK (com.baidu.idl.face.platform), written for this project.
package com.baidu.idl.face.platform;

/** The liveness actions a user can be asked to perform. */
public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadRight,
    HeadLeft,
    HeadUp,
    HeadDown,
    HeadLeftOrRight
}
