package com.dalvario.dgq.api.request;

/**
 * Request entry of the community API. The overtime tab only creates it; its requests go through
 * ApiClient and NetClient.
 */
public class RequestApi {
}
