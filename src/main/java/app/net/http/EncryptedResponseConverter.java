package app.net.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.huawei.hms.common.util.Base64Utils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;

import cn.buding.gumpert.common.base.BaseApplication;
import cn.net.lorderen.shoptoday.R;

import common.base.util.AppLog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.IOException;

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
        super();
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(@NotNull ResponseBody value) throws IOException {
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            String source = value.string();
            Base64Utils.decode(source);
            byte[] sourceBytes = source.getBytes(Charsets.UTF_8);
            byte[] bytes = secretKey.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] bytes2 = cipherIv.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            byte[] decode1 = EncodeUtils.base64Decode(EncryptUtils.decryptBase64AES(sourceBytes, bytes, cipherTransform, bytes2));
            AppLog.INSTANCE.log("okhttp", new String(decode1, Charsets.UTF_8));
            return adapter.fromJson(new String(decode1, Charsets.UTF_8));
        } catch (Exception e) {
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
        Intrinsics.checkNotNullParameter(secretKey, "<set-?>");
        this.secretKey = secretKey;
    }

    public final void setCipherTransform(@NotNull String cipherTransform) {
        Intrinsics.checkNotNullParameter(cipherTransform, "<set-?>");
        this.cipherTransform = cipherTransform;
    }

    public final void setCipherIv(@NotNull String cipherIv) {
        Intrinsics.checkNotNullParameter(cipherIv, "<set-?>");
        this.cipherIv = cipherIv;
    }
}
