/*
 * Parses a version response into VersionEntity through JsonUtil; exceptions are not caught, and
 * the preallocated entity is discarded.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.entity.VersionEntity;

public final class VersionParser
{

    public static VersionEntity parseVersion(Object result)
    {
        VersionEntity versionInfo = new VersionEntity();
        versionInfo = com.dalvario.dgq.net.JsonUtil.parseObject(result, VersionEntity.class);
        return versionInfo;
    }

}
