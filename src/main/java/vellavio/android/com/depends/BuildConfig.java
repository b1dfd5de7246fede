package vellavio.android.com.depends;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "vellavio.android.com.depends";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String app_global_address = "http://api.newsapp.example/api/";
  public static final String app_global_live_address = "http://api.newsapp.example/";
  public static final String app_id = "com.example.newsapp";
  public static final boolean asApp = false;
  public static final String epaper_address = "http://203.0.113.10/h5/epaper-home.html";
  public static final boolean LOG_DEBUG = false;
}
