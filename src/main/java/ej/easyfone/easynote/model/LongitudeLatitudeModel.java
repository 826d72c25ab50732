/*
 * Converts a longitude/latitude pair to and from a JSON string: getData writes both coordinates as
 * string values under fixed keys, and setData reads them back into a new model.
 */
package ej.easyfone.easynote.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LongitudeLatitudeModel {

    private static final String TAG_LONGITUDE = "tag_longitude";
    private static final String TAG_LATITUDE = "tag_latitude";

    private double longitude;
    private double latitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * getData(116.4, 39.9) yields an object whose values are the strings "116.4" and "39.9"; if
     * building the JSON fails, the result is an empty string.
     */
    public static String getData(double longitude,double latitude){
        String  data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(TAG_LONGITUDE, String.valueOf(longitude));
            jsonObject.put(TAG_LATITUDE, String.valueOf(latitude));
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  data;
    }

    /**
     * 从数据库字符串解析本地定位坐标
     */
    public static LongitudeLatitudeModel setData(String jsonObj) {
        try {
            JSONObject jsonArray = new JSONObject(jsonObj);
            LongitudeLatitudeModel model = new LongitudeLatitudeModel();
            // The casts require both values to be strings, as getData writes them. Malformed text
            // or a missing key is caught and ends in a null return.
            model.setLatitude(Double.valueOf((String)jsonArray.get(TAG_LATITUDE)));
            model.setLongitude(Double.valueOf((String)jsonArray.get(TAG_LONGITUDE)));
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String toString() {
        return "longitude:"+longitude+",latitude:"+latitude;
    }
}
