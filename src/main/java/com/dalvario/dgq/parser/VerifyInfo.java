/*
 * Holds verification fields read from a response's "verify" value; parseVerify copies that one
 * value into verify, verifyCode and verifyServer, and hint is not written by the methods here.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.util.PrefsHelper;

import org.json.JSONObject;

public final class VerifyInfo
{

    public String hint = "";
    public String verify = "";
    /** The verify code again, as the register and password screens read it. */
    public String verifyCode = "";
    public String verifyServer = "";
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
            // A missing key gives ""; invalid or null input throws before any field changes.
            verify = jsonObject.optString("verify");
            verifyCode = verify;
            verifyServer = verify;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parse(final Object value)
    {
        parseVerify(value);
    }
}
