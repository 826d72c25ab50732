/*
 * Keeps the latest device location in one shared instance, uses it to stamp notes, and turns
 * coordinates into a street address through web geocoding. getLocation picks an enabled provider,
 * seeds the cache from its last known fix and registers locationListener, which overwrites the
 * cache on each update. removeLocationUpdatesListener unregisters that listener and drops the
 * singleton, so the next getInstance starts with an empty cache. The address lookups run their
 * HTTP request inside a runnable given to TaskManager.
 */
package ej.easyfone.easynote.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import ej.easyfone.easynote.Utils.HttpUtils;
import ej.easyfone.easynote.Utils.LogUtils;
import ej.easyfone.easynote.model.LongitudeLatitudeModel;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.task.TaskManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteLocationManager {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NoteLocationManager uniqueInstance;
    private LocationManager locationManager;
    private Location location;


    public static NoteLocationManager getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (NoteLocationManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new NoteLocationManager(context);
                }
            }
        }
        return uniqueInstance;
    }

    private NoteLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static boolean isGPSOpen(Context context) {//GPS是否开启
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    public static void checkLocationAndGps(Context context) {
        // Tracking starts only when a fix is already cached or the GPS provider is enabled;
        // otherwise nothing is registered.
        if (NoteLocationManager.getInstance(context).showLocation() != null || isGPSOpen(context)) {
            NoteLocationManager.getInstance(context).getLocation(context);
        }
    }

    public void getLocation(Context context) { //获取地理位置方法
        if (locationManager == null) {
            return;
        }
        // Only enabled providers are listed. The network provider wins over GPS when both are
        // enabled, and with neither the method returns without registering.
        List<String> providers = locationManager.getProviders(true);//获取所有可用的位置提供器
        String provider;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是网络定位
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS定位
            provider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }

        // The first check applies from API 23 and the second repeats it on every level, so without
        // fine or coarse location permission nothing is read or registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Any last known fix fills the cache at once, so notes get a location before the first
        // update arrives.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            setLocation(location);
        }

        // 为获取地理位置信息时设置查询条件 最小时间间隔，最小位置间隔
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
    }

    /**
     * 监听地理位置变化
     */
    private LocationListener locationListener = new LocationListener() {
        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            float accuracy = location.getAccuracy();

            setLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    };

    private void setLocation(Location location) {
        LogUtils.i("NoteLocationManager", "setLocation:" + location);
        this.location = location;
    }

    public Location showLocation() {
        return location;
    }

    public NoteItemModel setNoteItemModelLocation(NoteItemModel noteItemModel) {
        // A note that already has non-blank location data keeps it. Otherwise the cached fix, not
        // a fresh reading, is encoded as longitude then latitude, and with no cached fix the model
        // comes back unchanged.
        if (noteItemModel.getLocationData() == null || noteItemModel.getLocationData().trim().isEmpty()) {
            Location recordLocation = showLocation();
            if (recordLocation != null) {
                String locationData= LongitudeLatitudeModel.getData(recordLocation.getLongitude(), recordLocation.getLatitude());
                noteItemModel.setLocationData(locationData);
            }
        }
        return noteItemModel;
    }

    /**
     * One-shot lookup that makes the same provider choice as getLocation but only reads the last
     * known fix, registers nothing and leaves the cache alone. It returns null when no provider is
     * enabled, permission is missing on API 23 and up, or no fix exists.
     */
    public String getRecordLocation(Context context) {
        if (locationManager == null) {
            return null;
        }
        List<String> providers = locationManager.getProviders(true);//获取所有可用的位置提供器
        String provider;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是网络定位
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS定位
            provider = LocationManager.GPS_PROVIDER;
        } else {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location location = locationManager.getLastKnownLocation(provider);

        if (location != null) {
            return LongitudeLatitudeModel.getData(location.getLongitude(), location.getLatitude());
        }
        return null;
    }

    public void removeLocationUpdatesListener(Context context) {
        // Without either location permission on API 23 and up, this returns before unregistering,
        // so the listener stays registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationManager != null) {
            // The singleton is cleared before removeUpdates; a later getInstance builds a new
            // manager with an empty cache and its own listener.
            uniqueInstance = null;
            locationManager.removeUpdates(locationListener);
        }
    }

    public void getAddressByLocGaode(final double longitude, final double latitude, Listener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The Amap reverse-geocoding request puts longitude before latitude, with a radius
                // of 1000. The address comes from regeocode.formatted_address. A null or blank
                // response or a JSONException leaves the listener uncalled, and a call happens on
                // whatever thread runs the runnable.
                String urlStr = "https://restapi.amap.com/v3/geocode/regeo?output=json&location=" + longitude + "," + latitude
                        + "&key=YOUR_AMAP_KEY&radius=1000&extensions=all";
                String result = HttpUtils.getLocData(urlStr);
                if (result != null && !result.trim().isEmpty()) {
                    try {
                        String regeocode = HttpUtils.getTagString(result, "regeocode");
                        String formattedAddress = HttpUtils.getTagString(regeocode, "formatted_address");
                        LogUtils.i("NoteLocationManager", "formattedAddress:" + formattedAddress);
                        if (listener != null) {
                            listener.onLoc(formattedAddress);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        TaskManager.getManager().executeTask(runnable);

    }

    public void getAddressByLocGoogle(final double longitude, final double latitude, Listener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Google's latlng puts latitude first, the reverse of the Amap order above. Only
                // the first entry of results is used; an empty array, a blank response or a
                // JSONException leaves the listener uncalled.
                String baseUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng="+latitude+","+longitude;
                String urlStr = baseUrl + "&key=YOUR_GOOGLE_API_KEY";
                // 日志中不输出密钥
                LogUtils.i("NoteLocationManager", "urlStr:" + baseUrl);
                String result = HttpUtils.getLocData(urlStr);
                if (result != null && !result.trim().isEmpty()) {
                    try {
                        String results = HttpUtils.getTagString(result, "results");
                        JSONArray jsonArray = new JSONArray(results);
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String formattedAddress = HttpUtils.getTagString(jsonObject.toString(), "formatted_address");
                            LogUtils.i("NoteLocationManager", "formattedAddress:" + formattedAddress);
                            if (listener != null) {
                                listener.onLoc(formattedAddress);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        TaskManager.getManager().executeTask(runnable);

    }

    public interface Listener {
        /**
         * Receives the formatted address from either lookup.
         */
        void onLoc(String address);
    }
}
