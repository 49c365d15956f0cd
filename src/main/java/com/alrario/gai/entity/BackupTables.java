/*
 * Nine enum constants, one per table name, in declaration order.
 */
package com.alrario.gai.entity;

/**
 * 备份/恢复的表信息
 */
public enum BackupTables {
    otDetail, otSetting,
    otTypeSetting, otTypeSettingLog,
    MsDetail, monStandard,
    monDedItem, monSubItem,
    userOPLog;
}
