// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): sending a message to a WeChat chat or to
// the timeline (scene 1).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
