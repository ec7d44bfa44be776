package com.zalrorix.muke.utils.rsa

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA with the project's public key (X.509, 2048 bit); the server holds the private key.
 * The UTF-8 text is encrypted in 245-byte blocks (PKCS#1 padding), joined and Base64-encoded.
 */
object RSAUtils {

    private const val PUBLIC_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwFDYPM+r7hsgjTfrdqFG0fB79w1JuftMxoFGzJo91OxINEADTXcQBgwk+fNJ8OgeDGIhSWIROTwei8lGQ9lo+8lfQbdEuP/Xqhp4OYVPRPsPkx61IBTdJMq2NAsWtijtW/VkVc7SarLgv97byx5IeFqxVGSbeTBHP7N5XYCvytduJpmi48RaSJixfVbg4vN/NeCr0Rfu3jK9NeuInt9UydjYrc8NbWb7lcCJyOS/pZD0GIAt6whiamvRS9oZLorTnvsMEBE6X+AkzTy8iAwNjPX1rTMez4xgtYvP5O5szpq+4VojI6hvG99kDWYWhr0d1B7Eiw/D0epZAXJZjyKj2QIDAQAB"

    private const val BLOCK = 245

    fun encryptWithPublicKey(data: String): String {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val bytes = data.toByteArray(Charsets.UTF_8)
        val out = ByteArrayOutputStream()
        var i = 0
        while (i < bytes.size) {
            out.write(cipher.doFinal(bytes, i, minOf(BLOCK, bytes.size - i)))
            i += BLOCK
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
