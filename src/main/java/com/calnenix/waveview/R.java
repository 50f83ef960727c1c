package com.calnenix.waveview;

public final class R {
    public static final class attr {
        public static final int above_wave_color = 2130771968;
        public static final int blow_wave_color = 2130771969;
        public static final int progress = 2130771970;
        public static final int wave_height = 2130771972;
        public static final int wave_hz = 2130771973;
        public static final int wave_length = 2130771971;
        public static final int waveViewStyle = 2130771974;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837584;
    }

    public static final class id {
        public static final int fast = 2131165187;
        public static final int large = 2131165184;
        public static final int little = 2131165186;
        public static final int middle = 2131165185;
        public static final int normal = 2131165188;
        public static final int slow = 2131165189;
    }

    public static final class string {
        public static final int app_name = 2131099654;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034112;
        public static final int AppTheme = 2131034113;
    }

    public static final class styleable {
        public static final int[] Themes = new int[]{2130771974};
        public static final int[] WaveView = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
        public static final int Themes_waveViewStyle = 0;
        public static final int WaveView_above_wave_color = 0;
        public static final int WaveView_blow_wave_color = 1;
        public static final int WaveView_progress = 2;
        public static final int WaveView_wave_height = 4;
        public static final int WaveView_wave_hz = 5;
        public static final int WaveView_wave_length = 3;
    }
}
