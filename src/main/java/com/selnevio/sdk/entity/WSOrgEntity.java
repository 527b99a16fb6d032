package com.selnevio.sdk.entity;

/**
 * 网点标注信息
 * */
public class WSOrgEntity {
}
