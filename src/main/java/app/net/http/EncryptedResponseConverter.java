/*
 * Decrypts each response body with AES and parses the resulting JSON into the target type through
 * a Gson adapter. The key comes from an app string resource, while the transform and IV sit in
 * mutable fields with setters, so a change applies to later convert calls on the same instance.
 * Any failure while reading, decrypting or parsing is rethrown as an IOException, and the body is
 * closed whether convert succeeds or fails.
 */
package app.net.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.huawei.hms.common.util.Base64Utils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;

import cn.buding.gumpert.common.base.BaseApplication;
import cn.net.lorderen.shoptoday.R;

import common.base.util.AppLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;

public final class EncryptedResponseConverter<T> implements Converter<ResponseBody, T> {
    @NotNull
    public final Gson gson;
    @NotNull
    public final TypeAdapter<T> adapter;

    // AES加密key
    @NotNull
    public String secretKey = BaseApplication.Companion.getAppContext().getString(R.string.api_secret_key);
    // AES加密模式
    @NotNull
    public String cipherTransform = "AES/CBC/PKCS7Padding";
    // AES加密偏移量
    @NotNull
    public String cipherIv = "b231f04a1349aaaa";

    public EncryptedResponseConverter(@NotNull Gson gson, @NotNull TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(@NotNull ResponseBody value) throws IOException {
        try {
            // string() reads the whole body into memory as text, and a body can be consumed only
            // once, so everything below works from this one copy.
            String source = value.string();
            Base64Utils.decode(source);
            byte[] sourceBytes = source.getBytes(StandardCharsets.UTF_8);
            byte[] keyBytes = secretKey.getBytes(StandardCharsets.UTF_8);
            byte[] ivBytes = cipherIv.getBytes(StandardCharsets.UTF_8);
            // The body text is treated as Base64 ciphertext, which is decoded and AES-decrypted
            // with the key and IV bytes. The plaintext is itself Base64, so it is decoded once
            // more to get the UTF-8 JSON bytes.
            byte[] jsonBytes = EncodeUtils.base64Decode(EncryptUtils.decryptBase64AES(sourceBytes, keyBytes, cipherTransform, ivBytes));
            String json = new String(jsonBytes, StandardCharsets.UTF_8);
            AppLog.INSTANCE.log("okhttp", json);
            return adapter.fromJson(json);
        } catch (Exception e) {
            // Wrapping the cause in an IOException lets Retrofit report decryption and parse
            // failures through its normal call-failure path.
            throw new IOException(e.getMessage(), e);
        } finally {
            value.close();
        }
    }

    @NotNull
    public final String getSecretKey() {
        return secretKey;
    }

    @NotNull
    public final String getCipherTransform() {
        return cipherTransform;
    }

    @NotNull
    public final String getCipherIv() {
        return cipherIv;
    }

    public final void setSecretKey(@NotNull String secretKey) {
        this.secretKey = secretKey;
    }

    public final void setCipherTransform(@NotNull String cipherTransform) {
        this.cipherTransform = cipherTransform;
    }

    public final void setCipherIv(@NotNull String cipherIv) {
        this.cipherIv = cipherIv;
    }
}
