package com.dalvario.forum;
public class CommunityServerAccess { public static String json(String p, String j) throws Exception { return CommunityServer.callJson(p, j); } }
