/*
 * Holds one role name; Lombok generates accessors and a builder, and isValid returns true even
 * when name is null.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Builder;
import lombok.Data;

/**
 * 角色
 */
@Data
public class Role extends DataModel {

  private static final long serialVersionUID = 8748441822320740599L;

  private String name;

  @Builder
  public Role(String name) {
    this.name = name;
  }

  public Role() {
  }

  @Override
  public boolean isValid() {
    return true;
  }
}
