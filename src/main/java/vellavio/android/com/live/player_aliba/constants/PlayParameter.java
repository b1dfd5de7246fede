package vellavio.android.com.live.player_aliba.constants;

/**
 * 播放参数
 *
 */
public class PlayParameter {

	// 点播参数
	// 点播方式
	public static String PLAY_PARAM_TYPE = "vidsts";
	// VideoID
	public static String PLAY_PARAM_VID = "9fb028c29acb421cb634c77cf4ebe078";
	// AccessKeyId
	public static String PLAY_PARAM_AK_ID = "";
	// AccessKeySecret
	public static String PLAY_PARAM_AK_SECRE = "";
	// SecurityToken
	public static String PLAY_PARAM_SCU_TOKEN = "";
	

	// 本地方式和URL方式
	public static String PLAY_PARAM_URL = "http://player.alicdn.com/video/aliyunmedia.mp4";
}
