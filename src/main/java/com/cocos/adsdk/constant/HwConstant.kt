/*
 * Collects the string names for the success and failure outcomes of Huawei login, sign-out,
 * payment, authorization cancellation, purchase and product queries, purchase consumption, sandbox
 * checks and environment readiness as compile-time constants.
 */
package com.cocos.adsdk.constant

object HwConstant {
    const val METHOD_ON_HW_LOGIN_SUCCEED = "onHwLoginSucceed"
    const val METHOD_ON_HW_LOGIN_FAILED = "onHwLoginFailed"

    const val METHOD_ON_HW_SIGNOUT_SUCCEED = "onHwSignOutSucceed"
    const val METHOD_ON_HW_SIGNOUT_FAILED = "onHwSignOutFailed"

    /**
     * The payment names lack the Hw segment that the login and sign-out names carry, and they end
     * in Success rather than Succeed, so no shared prefix or suffix matches every entry.
     */
    const val METHOD_ON_PAY_SUCCESS = "onPaySuccess"
    const val METHOD_ON_PAY_FAILED = "onPayFailed"
    const val METHOD_CANCEL_AUTHORIZATION_SUCCEED = "cancelAuthorizationSucceed"
    const val METHOD_CANCEL_AUTHORIZATION_FAILED = "cancelAuthorizationFailed"

    const val METHOD_QUERY_OWNEDPURCHASES_FAIL = "queryOwnedPurchasesFail"
    const val METHOD_QUERY_OWNEDPURCHASES_SUCCESS = "queryOwnedPurchasesSuccess"
    const val METHOD_ON_CONSUMEOWNED_PURCHASE_FAIL = "onConsumeOwnedPurchaseFail"
    const val METHOD_ON_CONSUMEOWNED_PURCHASE_SUCCESS = "onConsumeOwnedPurchaseSuccess"
    const val METHOD_QUERY_PRODUCTS_FAIL = "queryProductsFail"
    const val METHOD_QUERY_PRODUCTS_SUCCESS = "queryProductsSuccess"
    const val METHOD_IS_SANDBOXACTIVATED_SUCCESS = "isSandboxActivatedSuccess"
    /**
     * Constant names ending in _Fail are mixed case, but their values keep the camelCase form of
     * the rest.
     */
    const val METHOD_IS_SANDBOXACTIVATED_Fail = "isSandboxActivatedFail"
    const val METHOD_IS_ENVREADY_SUCCESS = "isEnvReadySuccess"
    const val METHOD_IS_ENVREADY_Fail = "isEnvReadyFail"
}
