package de.ixmevex.amazonlogin;

public final class R {
    public static final class drawable {
        public static final int btnlwa_drkgry_loginwithamazon = 2131230853;
        public static final int btnlwa_drkgry_loginwithamazon_pressed = 2131230854;
        public static final int button_login_with_amazon = 2131230855;
    }
}
