package com.belvalix.redreturnsdk;

/**
 * AES加密（设备信息），与Statistics相同
 */
public class AES extends com.belvalix.redstatisticssdk.other.AES {
}
