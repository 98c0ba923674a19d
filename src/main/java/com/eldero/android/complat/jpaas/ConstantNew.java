/*
 * Holds the platform addresses and keys as static fields. JPAAS_URL is read from the embedding
 * app's manifest meta-data when the class first loads, and GATEWAY_URL is derived from it at that
 * same moment.
 */
package com.eldero.android.complat.jpaas;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.eldero.android.jscomplat.utils.UtilsInit;

public class ConstantNew {

    // The JPaaS platform, a setting of the embedding app (meta-data ELDERO_JPAAS_URL)
    public static String JPAAS_URL = metaData("ELDERO_JPAAS_URL");
    /**
     * Computed once at load, so reassigning JPAAS_URL later does not change it, and an empty
     * JPAAS_URL leaves just "gateway".
     */
    public static String GATEWAY_URL = JPAAS_URL + "gateway";
    public static String MOBILEID = "";
    // Private key (PKCS#8, base64) for the gateway answers that come RSA-encrypted; a made-up key
    public static String DECRYPT_SECRET =
            "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgDBUaQYKG/mg1KgbAyDQfjGZFfbj9jZ+i6F7BmVuvsPT0qjytbHOyOYgLpVWDMHH8uq44+iI2LiKRbBfWdBS9f/sOBQ6A8+gi45aezU98fNelJbjfg7BQPLRv9pqvl3o2J+gk8Ctr4A2x/sLOz0fWsR1i75TtA7/Qfi5MDMyPti1M2mwCDZYqNOJNZWnNPDZXuuVmsUR0lkutzlPdeJ7hdaEL9hMIde3J284M5daqBdSl9NWNCCF4qrsNXyPJzRsxoZp6hsDBRHo9oZQYV+kwVwplbUEDPPNbcQUpNNXwYkSAR5EKO8entLeEQlWgae3CIeK56+GED9kgFDj2kJWr0dkmCA6pjKBV9yKD5rEKFNPTt06CbyT22j40i8eW7SsmCouuekNf2jKPN95mbYwTRxypPDF4C/6icbXCJ9F53z1yqGHTgdeFSWi6zQhk7ndpoHLNVedX0rDU1fM5cDGj+3TdJjmuEFxt/FTZykB58CJzbP1NOZwrIg1XLAiLpMLBb/GMt5owU0YQeOiMa0SGBBpplJBhIc8WCGjagVvrJ41Tpvq4Spapkizbg6X9uEuc/PclWHhQFz6Tfm3peHNOKuhZyKNIyfmaDw8qkKL2Klhr8oM1MQGqFfcGT2KszWFcL2e3x9B5eCc032mQ7f2BrTfsscCOy/9j7+3QpNg6onbyEQZMLHqT3+cACdXhz9GcY0SwID36MpIwGX2eP+mt64ITUhWYlv7UucQKmgDKURhLI/iVvS/T8FBmE2ph86oBk28Jz/hpfpJJ4uWYA29HMmVc9QqrUAMP2Y";

    /**
     * Answers an empty string when the app has no meta-data, when the key is absent or not a
     * string, or when the package lookup fails.
     */
    private static String metaData(String key) {
        try {
            // Runs during static initialisation, so it relies on UtilsInit.getApp() already giving
            // an application by the first use of this class.
            Bundle bundle = UtilsInit.getApp().getPackageManager().getApplicationInfo(
                    UtilsInit.getApp().getPackageName(), PackageManager.GET_META_DATA).metaData;
            return bundle == null ? "" : bundle.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
