package com.pedro.rtspserver;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int AAEnabled = 2130968576;
        public static final int aspectRatioMode = 2130968638;
        public static final int isFlipHorizontal = 2130969160;
        public static final int isFlipVertical = 2130969161;
        public static final int keepAspectRatio = 2130969194;
        public static final int numFilters = 2130969414;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int snow_flakes = 2131231078;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust = 2131361867;
        public static final int fill = 2131362073;

        private id() {
        }
    }

    public static final class raw {
        public static final int analog_tv_fragment = 2131820544;
        public static final int android_view_fragment = 2131820545;
        public static final int basic_deformation_fragment = 2131820546;
        public static final int beauty_fragment = 2131820547;
        public static final int black_fragment = 2131820548;
        public static final int blur_fragment = 2131820549;
        public static final int brightness_fragment = 2131820550;
        public static final int camera_fragment = 2131820551;
        public static final int cartoon_fragment = 2131820552;
        public static final int chroma_fragment = 2131820553;
        public static final int circle_fragment = 2131820554;
        public static final int color_fragment = 2131820555;
        public static final int contrast_fragment = 2131820557;
        public static final int duotone_fragment = 2131820558;
        public static final int earlybird_fragment = 2131820559;
        public static final int edge_detection_fragment = 2131820560;
        public static final int exposure_fragment = 2131820562;
        public static final int fire_fragment = 2131820563;
        public static final int fxaa = 2131820564;
        public static final int fxaa_pc = 2131820565;
        public static final int gamma_fragment = 2131820566;
        public static final int glitch_fragment = 2131820567;
        public static final int grey_scale_fragment = 2131820568;
        public static final int halftone_lines_fragment = 2131820569;
        public static final int image70s_fragment = 2131820570;
        public static final int lamoish_fragment = 2131820571;
        public static final int money_fragment = 2131820572;
        public static final int negative_fragment = 2131820573;
        public static final int object_fragment = 2131820574;
        public static final int object_vertex = 2131820575;
        public static final int pixelated_fragment = 2131820576;
        public static final int polygonization_fragment = 2131820577;
        public static final int rainbow_fragment = 2131820578;
        public static final int rgb_saturation_fragment = 2131820579;
        public static final int ripple_fragment = 2131820580;
        public static final int saturation_fragment = 2131820581;
        public static final int sepia_fragment = 2131820582;
        public static final int sharpness_fragment = 2131820583;
        public static final int simple_fragment = 2131820584;
        public static final int simple_vertex = 2131820585;
        public static final int snow_fragment = 2131820586;
        public static final int surface_fragment = 2131820587;
        public static final int swirl_fragment = 2131820588;
        public static final int temperature_fragment = 2131820589;
        public static final int zebra_fragment = 2131820591;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886114;

        private string() {
        }
    }

    public static final class styleable {
        public static final int LightOpenGlView_aspectRatioMode = 0;
        public static final int LightOpenGlView_isFlipHorizontal = 1;
        public static final int LightOpenGlView_isFlipVertical = 2;
        public static final int LightOpenGlView_keepAspectRatio = 3;
        public static final int OpenGlView_AAEnabled = 0;
        public static final int OpenGlView_aspectRatioMode = 1;
        public static final int OpenGlView_isFlipHorizontal = 2;
        public static final int OpenGlView_isFlipVertical = 3;
        public static final int OpenGlView_keepAspectRatio = 4;
        public static final int OpenGlView_numFilters = 5;
        public static final int[] LightOpenGlView = new int[] { 2130968638,
                2130969160, 2130969161, 2130969194 };
        public static final int[] OpenGlView = new int[] { 2130968576,
                2130968638, 2130969160, 2130969161, 2130969194, 2130969414 };

        private styleable() {
        }
    }
}
