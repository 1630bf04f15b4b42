/*
 * Verifies an RSA signature over UTF-8 text against a Base64 X.509 public key, and also holds one
 * embedded key that getPublicKey returns. doCheck decodes the key and the signature from Base64,
 * then runs a java.security Signature check with the algorithm the caller gives or with
 * SHA256WithRSA.
 */
package com.cocos.adsdk.inapp_purchase.hw.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 签名工具类
 *
 */
public class CipherUtil {
    /**
     * Fallback algorithm used when doCheck receives a null or empty algorithm name.
     */
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    private static final String TAG = "CipherUtil";

    /**
     * Base64 text of an X.509-encoded public key, in the form that doCheck accepts.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhq5dfS3JJkugYdnasvQyDqwx9RKwySDmCLItVsSPcSAaxtioas2Fobdba8CleeE4vBRRqxHEUVnpa+JBo9xnzgEx0yX4Mo++wi7LERCO4WJLsuDgogPjPVFBw8W0VZgENNkjI7MiuCQwAXhCEurE4wxUudbKLdy15dphNba0BMQy6U3VJSmfLQOqoAFI5mz2TwzFuoCDVY3LlAzWZMtl/baNfHsZa4XKT7C3wSnrvXL+AoBUWfRtt3+JBtLDchhbcJT8KHa/7lXaXTx0yZIUq9J3gLKbPP+Z8EPxT0N/XLiXsWiDr+iKqZjpatys0TIgoWn547+1V2yneWxPRxc+0QIDAQAB";

    public static String getPublicKey() {
        return PUBLIC_KEY;
    }

    /**
     * rsa验签
     *
     * @param content 待签名数据
     * @param sign 验签签名
     * @param publicKey 分配给开发商公钥
     * @param signAlgorithms 非对称签名算法，为空时使用SHA256WithRSA
     * @return 布尔值
     */
    public static boolean doCheck(String content, String sign, String publicKey, String signAlgorithms) {
        // A null signature or a null key yields false without any decoding; content is not checked
        // here.
        if (sign == null) {
            return false;
        }
        if (publicKey == null) {
            return false;
        }
        if (signAlgorithms == null || signAlgorithms.length() == 0) {
            System.out.println("doCheck, algorithm: " + SIGN_ALGORITHMS);
            signAlgorithms = SIGN_ALGORITHMS;
        }
        try {
            KeyFactory keyFactory;
            keyFactory = KeyFactory.getInstance("RSA");

            // Base64.DEFAULT accepts line breaks in the input, and malformed Base64 throws
            // IllegalArgumentException, which the RuntimeException branch below passes on.
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            java.security.Signature signature = java.security.Signature.getInstance(signAlgorithms);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
