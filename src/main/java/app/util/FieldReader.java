/*
 * Reads a named field of a wrapped object by reflection. It looks first among public fields, then
 * among the declared fields of the class and each superclass, and forces access on non-public
 * ones. equals, hashCode and toString all pass through to the target.
 */
package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class FieldReader {
  public final Object target;

  public FieldReader(Object target) {
    this.target = target;
  }

  public final Field findField(String name) {
    Class<?> tClass = target.getClass();
    try {
      // getField finds public fields only, including ones inherited from superclasses and
      // interfaces.
      return tClass.getField(name);
    } catch (NoSuchFieldException firstException) {
      // Fall back to declared fields, walking up the class hierarchy.
      Field field;
      while (true) {
        try {
          field = tClass.getDeclaredField(name);
          if (field == null) {
            field = null;
          } else {
            // Access is forced when the field or its declaring class is not public, for example a
            // public field in a package-private class.
            if (!Modifier.isPublic(field.getModifiers()) ||
                !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
              if (!field.isAccessible()) {
                field.setAccessible(true);
              }
            }
          }
          break;
        } catch (NoSuchFieldException ignored) {
          tClass = tClass.getSuperclass();
          if (tClass == null) {
            // The whole chain up to Object has been searched, so the exception from the first
            // getField call becomes the cause.
            throw new ReflectionException(firstException);
          }
        }
      }
      return field;
    }
  }

  public final Object getFieldValue(String name) {
    Object t = target;
    try {
      return findField(name).get(t);
    } catch (Exception e) {
      // Any failure, including a ReflectionException from findField, is wrapped again with the
      // class name of the target as its message.
      throw new ReflectionException(t.getClass().getName(), e);
    }
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof FieldReader)) return false;
    Object t = target;
    Object that = ((FieldReader) o).target;
    return t.equals(that);
  }

  @Override public int hashCode() {
    return target.hashCode();
  }

  @Override public String toString() {
    return target.toString();
  }
}
