// Stand-in for the AMap POI search (a map service; not rebuilt): searches the stations listed in the
// data file amap_stations.json on the class path (stubs/resources). A station matches when its type
// code is one of the query's categories ("a|b", empty = all), its title holds the keyword and its
// city is the query's city (each when given), and it lies within the bound's radius of the centre
// (haversine distance). Pages count from 0. The result reaches the listener on the main thread with
// code 1000, or 1900 when the data file can't be read, or the code of the setting ljy.poi.error when
// it is set (the search failed, e.g. 1804 for no network).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final double EARTH_RADIUS_M = 6371000;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        // The whole search, reading the data file included, runs inside this task on the main
        // thread. The AMap SDK instead queries its web service in the background and only delivers
        // the result to the listener on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result;
                int code = Integer.getInteger("ljy.poi.error", 1000);
                try {
                    result = code == 1000 ? search() : null;
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onPoiSearched(null, 1900);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    private PoiResult search() throws Exception {
        InputStream in = PoiSearch.class.getResourceAsStream("/amap_stations.json");
        if (in == null) {
            throw new IllegalStateException("amap_stations.json not on the class path");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        JSONArray stations = new JSONArray(bytes.toString("UTF-8"));
        List<String> types = query.ctgr.isEmpty() ? null : Arrays.asList(query.ctgr.split("\\|"));
        ArrayList<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < stations.length(); i++) {
            JSONObject s = stations.getJSONObject(i);
            String typeCode = s.getString("typeCode");
            if (types != null && !types.contains(typeCode)
                    || !s.getString("title").contains(query.query)
                    || !query.city.isEmpty() && !query.city.equals(s.getString("city"))) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(s.getDouble("latitude"), s.getDouble("longitude"));
            int distance = -1;
            if (bound != null) {
                distance = (int) Math.round(distance(bound.center, point));
                if (distance > bound.radius) {
                    continue;
                }
            }
            found.add(new PoiItem(s.getString("title"), s.getString("address"), point, typeCode,
                    s.optString("parkingType", ""), distance));
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        return new PoiResult(query, new ArrayList<>(found.subList(from, to)));
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.ctgr = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }
}
