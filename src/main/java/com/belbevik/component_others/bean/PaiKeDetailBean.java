package com.belbevik.component_others.bean;

/**
 * A snapshot as v1/app/snapshot/{id} answers it; nothing reads its fields.
 */
public class PaiKeDetailBean {
}
