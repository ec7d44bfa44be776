/*
 * Checks that the installed package is signed with an expected certificate.
 * getCertificateSHA1Fingerprint loads this package's first signature through PackageManager,
 * parses it as an X.509 certificate and takes the SHA-1 of its encoding. byte2HexFormatted turns
 * the digest into colon-separated uppercase hex, and check compares that with realCer joined by
 * colons. Any failure along the way gives null, so the check fails.
 */
package com.zalrorix.muke.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

class SignCheck(private val context: Context) {
    /**
     * Twenty two-digit hex groups, one per byte of a SHA-1 digest, in the same format
     * byte2HexFormatted produces once joined with ':'.
     */
    private val realCer = arrayOf(
        "5E",
        "A4",
        "C3",
        "88",
        "31",
        "15",
        "60",
        "AB",
        "94",
        "49",
        "B9",
        "69",
        "58",
        "42",
        "01",
        "60",
        "00",
        "9E",
        "3F",
        "1E"
    )

    //获取签名证书的SHA1值
    private fun getCertificateSHA1Fingerprint(): String? {
        //获取包管理器
        val pm = context.packageManager
        //获取当前要获取 SHA1 值的包名
        val packageName = context.packageName
        //获取packageinfo
        val packageInfo: PackageInfo? = try {
            // An unknown package name returns null from the method, which makes check fail.
            pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return null
        }
        //获取所有的 "数字签名"
        val signatures = packageInfo!!.signatures ?: return null
        // Only the first signature is used. An empty array throws here, and check's catch turns
        // that into false.
        val cert = signatures[0].toByteArray()
        //将Signature 转换为 InputStream
        val input = ByteArrayInputStream(cert)
        //证书工厂类
        val cf = try {
            CertificateFactory.getInstance("X509")
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        //X509 证书，X.509 是一种非常通用的证书格式
        val c = try {
            cf.generateCertificate(input) as X509Certificate
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        val hexString: String?
        try {
            //摘要算法的类，这里使用 SHA1
            val md = MessageDigest.getInstance("SHA1")
            //计算证书的SHA1摘要
            val publicKey = md.digest(c.encoded)
            //字节到十六进制的格式转换
            hexString = byte2HexFormatted(publicKey)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        } catch (e: CertificateEncodingException) {
            e.printStackTrace()
            return null
        }
        return hexString
    }

    private fun byte2HexFormatted(arr: ByteArray): String {
        val str = StringBuilder(arr.size * 2)
        for (i in arr.indices) {
            // For a negative byte, Integer.toHexString gives eight digits, so -1 gives "ffffffff"
            // and only the last two are kept. A single digit such as 0x0A gives "a" and is padded
            // to "0a". Bytes 0x0A, 0xFF, 0x10 become "0A:FF:10".
            var h = Integer.toHexString(arr[i].toInt())
            val l = h.length
            if (l == 1) h = "0$h"
            if (l > 2) h = h.substring(l - 2, l)
            str.append(h.uppercase(Locale.getDefault()))
            if (i < arr.size - 1) str.append(':')
        }
        return str.toString()
    }

    fun check(): Boolean {
        try {
            val sha1 = getCertificateSHA1Fingerprint()
            // The match ignores case and surrounding whitespace. A null fingerprint never matches,
            // so the result is false.
            if (realCer.joinToString(":").equals(sha1?.trim(), true)) return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
