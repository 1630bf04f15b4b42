// Stand-in for HMS Account (AccountAuthManager): no built-in user; the host answers the sign-in Intent and the parsed account becomes the current one.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    private static final int NEED_AUTHORIZATION = 2002, CANCELLED = 2012;
    public static volatile AuthAccount currentAccount;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Task<AuthAccount> silentSignIn() {
                // Silent sign-in succeeds only with an account stored by an earlier
                // parseAuthResultFromIntent, unlike HMS, which asks HMS Core.
                AuthAccount account = currentAccount;
                Log.i("HmsAccount", "silentSignIn " + (account != null ? account.getUnionId() : "no account"));
                TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
                if (account != null) source.setResult(account);
                else source.setException(new ApiException(NEED_AUTHORIZATION));
                return source.getTask();
            }

            @Override
            public Intent getSignInIntent() {
                // The Intent names a custom action for the host to answer, not the HMS Core
                // sign-in screen.
                return new Intent("stub.hms.SIGN_IN");
            }
        };
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        String unionId = data == null ? null : data.getStringExtra("unionId");
        if (unionId == null) {
            int status = data == null ? CANCELLED : data.getIntExtra("statusCode", CANCELLED);
            Log.i("HmsAccount", "sign-in failed " + status);
            source.setException(new ApiException(status));
        } else {
            AuthAccount account = new AuthAccount(data.getStringExtra("displayName"), data.getStringExtra("email"),
                    data.getStringExtra("openId"), unionId, data.getStringExtra("idToken"), data.getStringExtra("avatarUri"));
            currentAccount = account;
            Log.i("HmsAccount", "signed in " + unionId);
            source.setResult(account);
        }
        return source.getTask();
    }
}
