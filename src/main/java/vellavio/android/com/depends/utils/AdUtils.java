/*
 * Singleton that turns integer ad size codes from the server into float scale values;
 * getIntAdSizeScale does the mapping through a switch with a default value.
 */
package vellavio.android.com.depends.utils;

public class AdUtils {

    private static volatile AdUtils instance;

    private AdUtils() {


    }
    public static AdUtils getInstance() {
        if (instance == null) {
            synchronized (AdUtils.class) {
                if (instance == null) {
                    instance = new AdUtils();
                }
            }
        }
        return instance;
    }

    public String getAdSizeScale(int serverBack){
        String sizeScale ="";
        return sizeScale;
    }
    /**
     * Codes 0 to 5 map to 3.0, 1.334, 2.0, 3.0, 4.0 and 1.778; any other code, such as 7 or -1,
     * keeps the 3.0 default.
     */
    public float getIntAdSizeScale(int serverBack){
        float sizeScale =3.0f;
        switch (serverBack){
            case 0:
                sizeScale = 3.00f;
                break;
            case 1://4:3(1.334)
                sizeScale = 1.334f;
                break;
            case 2:
                sizeScale = 2.00f;
                break;
            case 3:
                sizeScale = 3.00f;
                break;
            case 4:
                sizeScale = 4.00f;
                break;
            case 5://16:9(1.778)
                sizeScale = 1.778f;
                break;
        }

        return sizeScale;
    }
}
