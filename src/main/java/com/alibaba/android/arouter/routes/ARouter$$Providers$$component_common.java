/*
 * Lists provider route metadata for the component_common module; the table is empty.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * ARouter provider table
 */
public class ARouter$$Providers$$component_common implements IProviderGroup {
  /**
   * Adds no entries, so the providers map comes back unchanged.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
  }
}
