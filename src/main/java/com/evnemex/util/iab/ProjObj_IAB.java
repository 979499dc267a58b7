package com.evnemex.util.iab;

/**
 * Shared in-app billing constants; every field is static and not final, so any code can reassign
 * them.
 */
public class ProjObj_IAB {
    //region base64EncodedPublicKey
    public static String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    //endregion

    //region Const
    public static String AppDomain = "evnemex.uv";
    //endregion

    //region Product
    public static String SKU_PREMIUM = "evnemex_premium_uv";
    //endregion
}
