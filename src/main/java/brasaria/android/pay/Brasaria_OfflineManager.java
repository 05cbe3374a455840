package brasaria.android.pay;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import brasaria.tools.android.logs.Logs;

/**
 * The offline charge units of assets/brasaria_offline.json. mMap: price in fen -> channel SDK key
 * -> prop key -> chargeUnit, where a price's only unit is under "gamepropId" and several units
 * sharing a price are under their prop ids.
 */
public class Brasaria_OfflineManager {
    private static Brasaria_OfflineManager instance = null;
    public HashMap<String, Object> mMap = new HashMap<String, Object>();

    public static Brasaria_OfflineManager getInstance() {
        if (instance == null) {
            instance = new Brasaria_OfflineManager();
        }
        return instance;
    }

    public static class chargeUnit {
        public String chargeunitId;
        /** Every field of the unit in the data file, prop_alias among them. */
        public HashMap<String, String> mMap_params = new HashMap<String, String>();
    }

    /** Reads the units on the first call; later calls keep what was read. */
    @SuppressWarnings("unchecked")
    public void LoadOfflineInfo(Context context) {
        // Any entry means a load has run; an empty or unreadable file is tried again next call.
        if (mMap.size() > 0) {
            return;
        }
        try {
            // With delimiter "\\A" next() returns the whole file at once; an empty file throws.
            JSONArray units = new JSONArray(new Scanner(context.getAssets().open("brasaria_offline.json"),
                    "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < units.length(); i++) {
                JSONObject json = units.getJSONObject(i);
                chargeUnit unit = new chargeUnit();
                unit.chargeunitId = json.getString("chargeunitId");
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    unit.mMap_params.put(key, json.getString(key));
                }
                // price "600", sdk "x", propId "p1" put the unit at mMap["600"]["x"]["p1"]; a
                // later duplicate overwrites.
                child(child(mMap, json.getString("price")), json.getString("sdk"))
                        .put(json.getString("propId"), unit);
            }
            // A price and sdk with one unit re-key it: {"p1": u} becomes {"gamepropId": u}.
            for (Object sdks : mMap.values()) {
                for (Object units_of_sdk : ((HashMap<String, Object>) sdks).values()) {
                    HashMap<String, Object> byProp = (HashMap<String, Object>) units_of_sdk;
                    if (byProp.size() == 1) {
                        Object only = byProp.values().iterator().next();
                        // Cleared first so "gamepropId" is the only key left.
                        byProp.clear();
                        byProp.put("gamepropId", only);
                    }
                }
            }
        } catch (Exception e) {
            // Units read before an error stay, without the re-keying, and the size check then
            // stops a reload.
            Logs.e("info", "offline charge units not loaded, e == " + e);
        }
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> child(HashMap<String, Object> map, String key) {
        HashMap<String, Object> child = (HashMap<String, Object>) map.get(key);
        if (child == null) {
            child = new HashMap<String, Object>();
            map.put(key, child);
        }
        return child;
    }
}
