/*
 * Ordered, mutable list of ApiParameter pairs built only through create or createWith, since the
 * constructor is private; withParameter returns the same list so calls chain, e.g. createWith("a",
 * 1).withParameter("b", 2). Duplicate names are allowed, and every lookup by name scans in
 * insertion order and acts on the first exact match.
 */
package com.quavenor.firmbusiness.bankcardresult.utils;

import java.util.ArrayList;
import java.util.List;

public class LFApiParameterList extends ArrayList<ApiParameter>
{
  private static final long serialVersionUID = 3668948424416187047L;

  private LFApiParameterList() {
  }

  /**
   * An invalid name throws before anything is added, so the list is left unchanged.
   */
  public final Boolean addParameter(String name, Object value) throws IllegalArgumentException {
    return add(new ApiParameter(name, value));
  }

  public final LFApiParameterList withParameter(String name, Object value) throws IllegalArgumentException {
    addParameter(name, value);
    return this;
  }

  public void removeParameter(String name) {
    for (ApiParameter parameter : this)
      if (parameter.name.equals(name)) {
        remove(parameter);
        return;
      }
  }

  public void removeParametersWithPrefix(String prefix)
  {
    // collected first so the list is not modified while being iterated
    List<ApiParameter> matching = new ArrayList<>();
    for (ApiParameter parameter : this)
      if (parameter.name.startsWith(prefix))
        matching.add(parameter);
    for (ApiParameter parameter : matching)
      remove(parameter);
  }

  /**
   * Returns null both when no parameter has this name and when the matching value is itself null;
   * use hasParameter to tell them apart.
   */
  public Object getValue(String name) {
    for (ApiParameter parameter : this)
      if (parameter.name.equals(name))
        return parameter.value;
    return null;
  }

  public static final LFApiParameterList create() {
    return new LFApiParameterList();
  }

  public static final LFApiParameterList createWith(String name, Object value) throws IllegalArgumentException {
    return new LFApiParameterList().withParameter(name, value);
  }

  public final boolean hasParameter(String name) {
    for (ApiParameter parameter : this)
      if (parameter.name.equals(name))
        return true;
    return false;
  }
}
