/*
 * Two-step parser for a city list grouped under index keys. parseResults (or parse) stores the
 * response's "results" object in a field, then parseCities reads arrays from it by key into
 * CityInfo items. The stored object is shared state, so calling parseCities before any successful
 * parseResults yields an empty list.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.CityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CityInfoParser
{
    /**
     * Set by parseResults; it is null after a null input or a response without "results".
     */
    JSONObject results;
    String city= "";
    Map<String, Object> cache = new HashMap<String, Object>();

    public final void parseResults(Object results)
    {
        try {
            JSONObject obj = null;
            if (results == null) {
                this.results = null;
            }
            // With null input this throws and is caught below; invalid JSON throws before the
            // assignment below, so the earlier results stay in place.
            obj = new JSONObject(results.toString());
            this.results = obj.optJSONObject("results");
            // The city field comes from the first element under the special key, when that array
            // exists.
            JSONArray json = this.results.optJSONArray("\u00a4");
            if (json != null) {
                JSONObject js = json.getJSONObject(0);
                city = js.getString("city");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final List<CityInfo> parseCities(String[] result,String name)
    {
        List<CityInfo> dates = new ArrayList<CityInfo>();
        
        try {
            for (int i = 0; i < result.length; i++) {
                String key  =result[i].toString();
                String json = results.optString(key);
                // A key absent from results gives "" via optString and is skipped.
                if (json.length()>0) {
                    JSONArray array = new JSONArray(json.toString());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject row = array.getJSONObject(j);
                        CityInfo item = new CityInfo();
                        
                        // Rows under the special key take their name from the caller and their id
                        // from "id"; other rows use "city" and "city_id".
                        if (key.equalsIgnoreCase("\u00a4")) {
                            item.name = name;
                            item.city_id = row.optInt("id");
                        }else{
                            item.name = row.optString("city");
                            item.city_id = row.optInt("city_id");
                        }
                        
                        // Example: keys {"A","B"} with two rows and one row give three items, with
                        // sort values "A", "A", "B" in that order.
                        item.sort = key;
                        dates.add(item) ;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       return dates;
    }

    /**
     * The cities under the given index letters, as parseCities gives them.
     */
    public final List<CityInfo> filter(String[] letters, String name)
    {
        return parseCities(letters, name);
    }

    public final void parse(Object results)
    {
        parseResults(results);
    }
}
