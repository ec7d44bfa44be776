package com.baidu.idl.face.example;

/**
 * Placeholder credentials that must be replaced before use.
 */
public class BDFaceConfig {

    public static String apiKey = "YOUR_API_KEY"; // 请替换 api-key
    public static String secretKey = "YOUR_SECRET_KEY"; // 请替换 secret-key

}
