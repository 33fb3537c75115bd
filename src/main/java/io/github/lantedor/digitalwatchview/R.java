package io.github.lantedor.digitalwatchview;

public final class R {

  private R() {
  }

  public static final class font {
    public static final int digital_7_colon = 0x7f080001;
    public static final int digital_7_mono_nums = 0x7f080002;

    private font() {
    }
  }

  public static final class attr {

    public static final int dwv_background_alpha = 0x7f030089;
    public static final int dwv_background_color = 0x7f03008a;
    public static final int dwv_blink_colons = 0x7f03008b;
    public static final int dwv_foreground_color = 0x7f03008c;
    public static final int dwv_hours = 0x7f03008d;
    public static final int dwv_minutes = 0x7f03008e;
    public static final int dwv_normal_text_size = 0x7f03008f;
    public static final int dwv_seconds = 0x7f030090;
    public static final int dwv_seconds_text_size = 0x7f030091;
    public static final int dwv_show_background = 0x7f030092;
    public static final int dwv_show_hours = 0x7f030093;
    public static final int dwv_show_seconds = 0x7f030094;
    public static final int dwv_show_two_digits = 0x7f030095;

    private attr() {
    }
  }

  public static final class styleable {
    public static final int[] DigitalWatchView = {
        0x7f030089, 0x7f03008a, 0x7f03008b, 0x7f03008c, 0x7f03008d,
        0x7f03008e, 0x7f03008f, 0x7f030090, 0x7f030091, 0x7f030092,
        0x7f030093, 0x7f030094, 0x7f030095
    };
    public static final int DigitalWatchView_dwv_background_alpha = 0x00000000;
    public static final int DigitalWatchView_dwv_background_color = 0x00000001;
    public static final int DigitalWatchView_dwv_blink_colons = 0x00000002;
    public static final int DigitalWatchView_dwv_foreground_color = 0x00000003;
    public static final int DigitalWatchView_dwv_hours = 0x00000004;
    public static final int DigitalWatchView_dwv_minutes = 0x00000005;
    public static final int DigitalWatchView_dwv_normal_text_size = 0x00000006;
    public static final int DigitalWatchView_dwv_seconds = 0x00000007;
    public static final int DigitalWatchView_dwv_seconds_text_size = 0x00000008;
    public static final int DigitalWatchView_dwv_show_background = 0x00000009;
    public static final int DigitalWatchView_dwv_show_hours = 0x0000000a;
    public static final int DigitalWatchView_dwv_show_seconds = 0x0000000b;
    public static final int DigitalWatchView_dwv_show_two_digits = 0x0000000c;

    private styleable() {
    }
  }
}
