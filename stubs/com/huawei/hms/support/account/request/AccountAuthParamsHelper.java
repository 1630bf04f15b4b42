// Stand-in for HMS Account (AccountAuthParamsHelper): builds sign-in parameters; the account data itself comes from the host.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper(AccountAuthParams base) {}

    /**
     * Ignored in this stub; HMS adds the email to the requested data.
     */
    public AccountAuthParamsHelper setEmail() {
        return this;
    }

    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
