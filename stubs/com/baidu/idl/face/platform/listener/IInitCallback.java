// Stand-in for the outside library Baidu face liveness SDK (com.baidu.idl.face.platform), written for this project.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
