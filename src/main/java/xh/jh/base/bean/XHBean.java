/*
 * Holds process-wide app, device, channel, ad, login and screen details as public static fields
 * with no methods, so every class shares one copy and can overwrite it without synchronization.
 * Apart from appKey and sdk_version, each string starts null until some code assigns it.
 */
package xh.jh.base.bean;

public class XHBean  {

    public static String appKey = "YOUR_APP_KEY";
    /**
     * Code that reads these fields must handle null, since nothing here fills them.
     */
    public static String sign_md5 = null;
    public static String android_id = null;
    public static String imei = null;
    public static String imei2 = null;
    public static String meid = null;
    public static String sdk_version = "1.1.9";

    public static String device_system = null;
    public static String device_factory = null;
    public static String device_os = null;
    public static String device_screen = null;
    public static String net_work = null;
    public static String package_name = null;
    public static String package_id = null;
    public static String app_version_name = null;
    public static String app_version_code = null;
    public static String channel = null;
    public static String channel_package = null;
    public static String channel_version = null;
    public static String oaid = null;
    public static String ad_data = null;
    public static String plan_data = null;


    public static String game_id = null;
    public static String ad_app_id = null;
    public static String ad_reward_id = null;
    public static String ad_full_id = null;


    /**
     * device_type and loginType default to 1 until reassigned.
     */
    public static int device_type = 1;

    public static int loginType = 1;
    public static String realm = null;
    public static String userId = null;
    public static String channelFlag = null;
    public static String channelOpenId = null;
    public static String channelSdkVersion = null;

    public static String clickId = null;
    public static String mediaId = null;

    /**
     * isLandscape starts false by Java's default for static booleans, and both screen sizes start
     * at 0.
     */
    public static boolean isLandscape;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static String screenType = null;


}
