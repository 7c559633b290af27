package com.jalrilix.storyview.Utils;

public class Constants {
    /**
     * Product id of the remove-ads purchase.
     */
    public static final String KEYREMOVEADDS = "inremoveads";

    /**
     * The billing licence key is not part of the sources. This placeholder is no key, so no
     * purchase can verify against it.
     */
    public static final String LICENSE_KEY = "NO-LICENSE-KEY-IN-SOURCE";

    /**
     * Preference key of the stored account's password, sent by the "private_login" task.
     */
    public static final String KEYPASSWORD = "loginPassword";
}
