package com.dalvario.dgq.parser;

import com.dalvario.dgq.util.PrefsHelper;

import org.json.JSONObject;

public final class VerifyInfo
{

    public String hint = "";
    public String verify = "";
    private PrefsHelper prefs;

    public VerifyInfo()
    {
        prefs = PrefsHelper.getInstance();
    }

    public final void parseVerify(final Object value)
    {
        try {
            String object = value.toString();
            JSONObject jsonObject = new JSONObject(object);
            // optString gives "" when "verify" is absent. On a parse failure the previous value
            // stays.
            verify = jsonObject.optString("verify");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
