/*
 * One lazily created shared instance turns a key-ordered map into xUtils POST parameters for a
 * URL. Each entry is sent as a body parameter, and the signature is built from those same values,
 * so the signed text and the sent values always match.
 */
package com.teltavia.yongchuan.util;

import org.xutils.http.RequestParams;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按键名排序后拼成 k=v&k=v，MD5 后作为 sign 参数
 */
public class EncryptUtils {
    private static EncryptUtils instance;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized EncryptUtils getInstance() {
        if (instance == null) {
            instance = new EncryptUtils();
        }
        return instance;
    }

    public RequestParams getMD5(TreeMap<String, Object> params, String url) throws NoSuchAlgorithmException {
        RequestParams requestParams = new RequestParams(url);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null value is sent and signed as empty text, so {a=null, b=2} is signed as
            // "a=&b=2".
            String value = entry.getValue() == null ? "" : entry.getValue().toString();
            requestParams.addBodyParameter(entry.getKey(), value);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        // The TreeMap is iterated in its key order, which fixes the signed text. UTF-8 bytes keep
        // non-ASCII values consistent.
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName("UTF-8")));
        // BigInteger(1, …) reads the digest as unsigned, and %032x pads with leading zeros, so the
        // result is always 32 lowercase hex digits.
        requestParams.addBodyParameter("sign", String.format("%032x", new BigInteger(1, digest)));
        return requestParams;
    }
}
