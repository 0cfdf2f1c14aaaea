/*
 * Wraps the merchant ConfigJson read from the dy.bin asset.
 */
package com.mimeno.openapi.bean;

import java.io.Serializable;

/**
 * 资产 dy.bin 中的商户配置
 */
public class PartnerConfigJson implements Serializable {

    public ConfigJson configJson;
}
