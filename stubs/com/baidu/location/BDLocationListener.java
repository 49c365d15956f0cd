// Stand-in for the Baidu location SDK (com.baidu.location): hears each location found.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
