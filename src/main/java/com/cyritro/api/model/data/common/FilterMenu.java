/*
 * Shared view of a filter option as icon, id and name, so different menu types can be handled
 * alike.
 */
package com.cyritro.api.model.data.common;

public interface FilterMenu {
  String getIcon();
  int getId();
  String getName();
}
