package de.ixmevex.push.baidu;

public final class R {
    public static final class string {
        public static final int baidu_api_key;

        public static final int baidu_app_id = 2131820632;
        public static final int baidu_authority = 2131820633;
        public static final int baidu_secret_key = 2131820634;
        public static final int baidu_write_permission = 2131820635;

        static {
            baidu_api_key = 2131820631;
        }

    }
}
