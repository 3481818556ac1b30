package com.here.automotive.sdk.mobile;

public final class R {


    public static final class string {

        public static final int HERE_SCBE_CLIENT_ID = 2131820546;

        public static final int HERE_SCBE_CLIENT_SECRET = 2131820547;

        public static final int INTEGRATION_HERE_ACCOUNT_PASSWORD = 2131820548;

        public static final int INTEGRATION_HERE_ACCOUNT_USERNAME = 2131820549;

        public static final int SCBE_DELAY = 2131820551;

        public static final int SCBE_TEST_SERVER = 2131820552;
    }

    public static final class raw {
        public static final int ca_bundle;

        static {
            ca_bundle = 2131755008;
        }
    }
}
