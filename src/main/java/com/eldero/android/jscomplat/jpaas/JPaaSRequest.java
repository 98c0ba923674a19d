package com.eldero.android.jscomplat.jpaas;

// The JS-SDK's name for the JPaaS gateway requests of complat
public class JPaaSRequest extends com.eldero.android.complat.jpaas.JPaaSRequest {
}
