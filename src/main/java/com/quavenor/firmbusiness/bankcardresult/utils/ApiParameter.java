/*
 * Immutable name and value pair; the package-private constructor trims name and rejects null or
 * blank, so "  id " is stored as "id" and "   " throws, while value may be null.
 */
package com.quavenor.firmbusiness.bankcardresult.utils;

public class ApiParameter
{
  public final String name;
  public final Object value;

  ApiParameter(String name, Object value)
    throws IllegalArgumentException
  {
    if (name != null) {
      name = name.trim();
    }
    if ((name == null) || (name.length() <= 0)) {
      throw new IllegalArgumentException("The argument 'name' can NOT be NULL or BLANK.");
    }
    this.name = name;
    this.value = value;
  }

  @Override
  public String toString() {
    return "LFApiParameter{name='" + this.name + '\'' + ", value=" + this.value + '}';
  }
}
