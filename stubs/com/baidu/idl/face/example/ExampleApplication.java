// Stand-in for the outside library Baidu face liveness SDK sample (com.baidu.idl.face.example), written for this project.
package com.baidu.idl.face.example;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

/** Plain holders for the sample's liveness settings, read by BDFaceBiz. */
public class ExampleApplication {
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static boolean isLivenessRandom = true;
    public static boolean isOpenSound = true;
}
