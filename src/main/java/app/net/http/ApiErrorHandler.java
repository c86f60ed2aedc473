/*
 * Passes a failed API call to the base handler to build the error result. If the error's status is
 * 1004, it also clears the stored login session before returning that same error.
 */
package app.net.http;

import app.account.session.UserSession;

import cn.buding.gumpert.common.model.APIResult;

import common.base.error.BaseErrorHandler;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * 根据错误返回码处理接口错误
 */
public class ApiErrorHandler extends BaseErrorHandler {


    @NotNull
    @Override
    public APIResult.Error handleException(@NotNull Exception exception, @NotNull String errorMessage)
            throws IOException {
        APIResult.Error error = super.handleException(exception, errorMessage);
        int code = error.getException().getStatus();
        switch (code) {
            // Only status 1004 has extra handling. Any other status falls to the empty default,
            // and the error is returned unchanged.
            case 1004:
                // 清除登录信息
                UserSession.INSTANCE.clear();
                break;
            default:
        }

        return error;
    }
}
