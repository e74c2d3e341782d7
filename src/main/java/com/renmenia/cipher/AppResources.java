package com.renmenia.cipher;

public final class AppResources {

        public static final class DrawableResources {
            public static final int ic_launcher = 0x7f020000;
            public static final int ic_launcher_round = 0x7f020001;
        }

        public static final class IdResources {
        }

        public static final class StringResources {
            public static final int app_name = 0x7f030000;
        }

}
